package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a link block (ItemType.URL): the page's url and what its og: tags say about it.
 */
public class LinkItem {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("host")
    @Expose
    private String host;

    public LinkItem() {
    }

    public LinkItem(String title, String description, String url, String image, String host) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
        this.host = host;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getHost() {
        return host;
    }

}
