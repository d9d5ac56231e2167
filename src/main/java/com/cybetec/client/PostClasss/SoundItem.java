package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a sound block (ItemType.SOUND): the sound's url and the images shown while it plays,
 * each with the time it comes up at, in matching order.
 */
public class SoundItem {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Both lists start empty, so a missing key leaves an empty list; an explicit JSON null still
     * makes them null.
     */
    @SerializedName("images")
    @Expose
    private List<Long> images = new ArrayList<>();
    @SerializedName("times")
    @Expose
    private List<Long> times = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public List<Long> getImages() {
        return images;
    }

    public List<Long> getTimes() {
        return times;
    }

}
