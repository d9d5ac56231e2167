package com.global.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The button of an ad: its label, the label colour (also the border) and the fill colour, as
 * Color.parseColor strings. A label shorter than 2 characters hides the button.
 */
public class AdButton {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    @SerializedName("button_color")
    @Expose
    private String buttonColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }
}
