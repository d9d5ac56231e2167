package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a title block (ItemType.TITLE).
 */
public class TitleItem {

    @SerializedName("title")
    @Expose
    private String title;

    public TitleItem() {
    }

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
