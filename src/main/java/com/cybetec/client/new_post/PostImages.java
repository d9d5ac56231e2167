package com.cybetec.client.new_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a draft entry: its local file path and the server id of the uploaded image.
 */
public class PostImages {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("path")
    @Expose
    private String path;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
