package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the app lets its posts use one item type (an ItemType code), as ItemFilter.isUse reads
 * it.
 */
public class AppItem {

    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("is_use")
    @Expose
    private Boolean isUse;

    public Integer getType() {
        return type;
    }

    public Boolean getIsUse() {
        return isUse;
    }

}
