package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.new_post.ItemExtra;

/**
 * Content of an image block (ItemType.IMAGE). A sent one carries the server's image id; a pending one carries the local file
 * path in extra.
 */
public class ImageItem {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("image")
    @Expose
    private Long image;

    /**
     * No JSON key annotation, like VideoItem's extras. Only the path constructor fills it.
     */
    private ItemExtra extra;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.extra = new ItemExtra(path);
    }

    public ImageItem(Long image) {
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public Long getImage() {
        return image;
    }

    public ItemExtra getExtra() {
        return extra;
    }

}
