package com.cybetec.client.automatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A YouTube user, channel or list of an automatic post. aId is the YouTube id as added with
 * addYoutube ("a_id").
 */
public class UserAutoYoutube {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("a_id")
    @Expose
    private String aId;

    public Long getId() {
        return id;
    }

    public String getAId() {
        return aId;
    }
}
