package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's session; its token goes with every request (see User.getUserSessionToken).
 */
public class UserSession {

    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
