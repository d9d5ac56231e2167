package com.cybetec.client.new_post.Conteiner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.main_view.Class.Tab;

/**
 * One entry of a container: a post (with the app it belongs to, null for this app), a tab of a
 * menu, or an RSS link. The picture is either imageUrl (RSS and gallery entries) or the image id
 * imageId. type -5 marks an ad slot in a list; gallery entries use the item type (79, 75, 70, 60).
 */
public class ConPost {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("image_id")
    @Expose
    private Long imageId;

    @SerializedName("app")
    @Expose
    private App app;

    @SerializedName("tab")
    @Expose
    private Tab tab;

    public ConPost() {
    }

    public ConPost(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Long getImageId() {
        return imageId;
    }

    public App getApp() {
        return app;
    }

    public Tab getTab() {
        return tab;
    }
}
