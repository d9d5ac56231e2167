/*
 * Groups what an ad request displays: up to four text slots, one button and a background, each a
 * nested Gson-mapped object read from text_1 to text_4, ad_button and background. A slot absent
 * from the JSON stays null, so each must be checked before use.
 */
package com.global.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("text_1")
    @Expose
    private AdText text1;

    @SerializedName("text_2")
    @Expose
    private AdText text2;

    @SerializedName("text_3")
    @Expose
    private AdText text3;

    @SerializedName("text_4")
    @Expose
    private AdText text4;

    @SerializedName("ad_button")
    @Expose
    private AdButton adButton;

    @SerializedName("background")
    @Expose
    private Background background;

    public AdText getText1() {
        return text1;
    }

    public void setText1(AdText text1) {
        this.text1 = text1;
    }

    public AdText getText2() {
        return text2;
    }

    public void setText2(AdText text2) {
        this.text2 = text2;
    }

    public AdText getText3() {
        return text3;
    }

    public void setText3(AdText text3) {
        this.text3 = text3;
    }

    public AdText getText4() {return text4;}

    public void setText4(AdText text4) {this.text4 = text4;}

    public AdButton getAdButton() {
        return adButton;
    }

    public void setAdButton(AdButton adButton) {
        this.adButton = adButton;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }
}
