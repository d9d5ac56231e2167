/*
 * Gson model of one hashtag suggestion, filled from the "tag" and "count" JSON fields; the
 * one-argument constructor sets count to -1, which the dropdown shows as a create-new row.
 */
package com.cybetec.client.hashtag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HashTag {
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("count")
    private Integer count;

    public String getTag() {
        return tag;
    }

    public Integer getCount() {
        return count;
    }

    public HashTag(String tag){
        this.tag = tag;
        this.count = -1;
    }
}
