package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a web video block (ItemType.VIDEO_URL). type names the site ("youtube", ...) and id
 * is the video's id on that site, not a server id.
 */
public class VideoUrlItem {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;

    public VideoUrlItem() {
    }

    public VideoUrlItem(String type, String id, String url, String title, String description, String image) {
        this.type = type;
        this.id = id;
        this.url = url;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

}
