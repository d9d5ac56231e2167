/*
 * Holds three counters that Gson fills from the JSON keys message_count, notifaction_count and
 * moderation_list_count. Each starts at 0, so a key missing from the response leaves 0, but an
 * explicit JSON null sets the field, and its getter's result, to null.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNotifactions {


    @Expose
    @SerializedName("message_count")
    private Integer messageCount = 0;

    @Expose
    @SerializedName("notifaction_count")
    private Integer notifactionCount = 0;
    @Expose
    @SerializedName("moderation_list_count")
    private Integer moderationListCount = 0;

    public Integer getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    public Integer getNotifactionCount() {
        return notifactionCount;
    }

    public void setNotifactionCount(Integer notifactionCount) {
        this.notifactionCount = notifactionCount;
    }

    public Integer getModerationListCount() {
        return moderationListCount;
    }

    public void setModerationListCount(Integer moderationListCount) {
        this.moderationListCount = moderationListCount;
    }

}
