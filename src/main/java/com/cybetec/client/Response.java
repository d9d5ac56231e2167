package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an action: whether it worked and, where one was made, the id of what
 * it made (a post, a conversation, an uploaded video or images item).
 */
public class Response {

    /**
     * Boxed, so a missing key gives null and unboxing it throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Long data;

    public Boolean getSuccess() {
        return success;
    }

    public Long getData() {
        return data;
    }

}
