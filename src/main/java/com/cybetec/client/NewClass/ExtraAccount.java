package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An outside account linked to a user. type is the provider code: "go" Google, "fb" Facebook,
 * "tw" Twitter, "gh" GitHub.
 */
public class ExtraAccount {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("mail")
    private String mail;

    public String getType() {
        return type;
    }

    public String getMail() {
        return mail;
    }
}
