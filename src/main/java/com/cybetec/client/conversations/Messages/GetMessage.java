package com.cybetec.client.conversations.Messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

/**
 * One message of a conversation: its id (newer messages have higher ids), the conversation id,
 * the sender's profile and the text.
 */
public class GetMessage {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("con_id")
    @Expose
    private Long conId;

    @SerializedName("profil")
    @Expose
    private Profil profil;

    @SerializedName("message")
    @Expose
    private String message;

    public Long getId() {
        return id;
    }

    public Long getConId() {
        return conId;
    }

    public Profil getProfil() {
        return profil;
    }

    public String getMessage() {
        return message;
    }
}
