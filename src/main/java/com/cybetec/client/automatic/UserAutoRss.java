package com.cybetec.client.automatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An RSS feed of an automatic post: its url, how often it is read (refresh) and how many links
 * are taken from it each time (size).
 */
public class UserAutoRss {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("refresh")
    @Expose
    private int refresh;

    @SerializedName("size")
    @Expose
    private int size;

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getRefresh() {
        return refresh;
    }

    public int getSize() {
        return size;
    }
}
