package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.App;

import java.util.ArrayList;
import java.util.List;

/**
 * A post as the server sends it: its rows in postItems, the header and footer data that
 * PostShowConfig turns into the first and last rows, and the app it belongs to. Posts built with
 * Post(int) only mark list rows (-5 ad, -15 new-post view) and hold one item of their type, which
 * PostItemAdapter draws as that row.
 */
public class Post {

    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * A primitive int, so a missing key leaves 0. PostType lists the codes.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_id")
    @Expose
    private Long imageId;
    /**
     * Id of the post item that heads the post.
     */
    @SerializedName("header_id")
    @Expose
    private Long headerId;
    @SerializedName("time_line")
    @Expose
    private boolean timeLine;
    @SerializedName("app")
    @Expose
    private App app;
    @SerializedName("header")
    @Expose
    private Header header;
    @SerializedName("footer")
    @Expose
    private Footer footer;
    /**
     * Starts empty, so a marker post built with Post(int) holds an empty list. An explicit JSON
     * null still makes it null.
     */
    @SerializedName("post_items")
    @Expose
    private List<PostItem> postItems = new ArrayList<>();
    /**
     * Both times are kept as the raw strings; DateTime.getDateAgo(String) reads start_time as
     * "yyyy-MM-dd HH:mm:ss" in GMT.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("start_time")
    @Expose
    private String startTime;

    public Post() {
    }

    public Post(int type) {
        this.type = type;
        postItems.add(new PostItem(type));
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Long getImageId() {
        return imageId;
    }

    public Long getHeaderId() {
        return headerId;
    }

    public boolean isTimeLine() {
        return timeLine;
    }

    public App getApp() {
        return app;
    }

    public Header getHeader() {
        return header;
    }

    public Footer getFooter() {
        return footer;
    }

    public List<PostItem> getPostItems() {
        return postItems;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStartTime() {
        return startTime;
    }

}
