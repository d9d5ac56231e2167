/*
 * Pairs a Long i with an int p, written and read by Gson under the keys "i" and "p".
 */
package com.cybetec.client.new_post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    @Expose
    @SerializedName("i")
    Long i;

    @Expose
    @SerializedName("p")
    int p;

    public Position(Long i, int p) {
        this.i = i;
        this.p = p;
    }
}
