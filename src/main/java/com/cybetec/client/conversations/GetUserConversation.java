package com.cybetec.client.conversations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.conversations.Messages.GetMessage;

/**
 * One of the user's conversations, shown by its last message. show is true once the user has
 * read it. updatedAt is "yyyy-MM-dd HH:mm:ss", as DateTime.getDateAgo reads it.
 */
public class GetUserConversation {

    @SerializedName("show")
    @Expose
    private boolean show;

    @SerializedName("last_message")
    @Expose
    private GetMessage lastMessage;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public boolean getShow() {
        return show;
    }

    public GetMessage getLastMessage() {
        return lastMessage;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
