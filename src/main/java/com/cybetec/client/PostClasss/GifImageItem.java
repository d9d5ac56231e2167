package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.new_post.ItemExtra;

/**
 * Content of a gif block (ItemType.GIF): the server's image id of its preview and the url of the
 * gif. A pending one carries the local file path in extra.
 */
public class GifImageItem {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("image")
    @Expose
    private Long image;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * No JSON key annotation, like VideoItem's extras. Only the path constructor fills it.
     */
    private ItemExtra extra;

    public GifImageItem() {
    }

    public GifImageItem(String path) {
        this.extra = new ItemExtra(path);
    }

    public GifImageItem(Long image, String url) {
        this.image = image;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public Long getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public ItemExtra getExtra() {
        return extra;
    }

}
