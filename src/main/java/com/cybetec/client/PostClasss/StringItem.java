package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a text block (ItemType.STRING). The text is kept under "title", as in TitleItem.
 */
public class StringItem {

    @SerializedName("title")
    @Expose
    private String title;

    public StringItem() {
    }

    public StringItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
