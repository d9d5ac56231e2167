package com.cybetec.client.new_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The local file of a draft entry: the image, sphere or gif file, or the thumbnail of a video,
 * video-url or link entry, and the post thumbnail in PostConfig.
 */
public class ItemExtra {

    @SerializedName("path")
    @Expose
    private String path;

    public ItemExtra(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
