package com.global.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The background of an ad: a shade colour (a Color.parseColor string) and an image id, 0 for no
 * image.
 */
public class Background {

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("image_id")
    @Expose
    private Long imageId;

    public String getColor() {
        return color;
    }

    public Long getImageId() {
        return imageId;
    }
}
