/*
 * Gson model of per-profile relationship and notification flags, mapped from snake_case JSON keys
 * through @SerializedName.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileMenu{

    /**
     * Boolean wrappers stay null when the key is absent from the JSON, so callers must handle null
     * before unboxing.
     */
    @SerializedName("is_block")
    @Expose
    private Boolean isBlock;
    @SerializedName("message_notifaction")
    @Expose
    private Boolean messageNotifaction;
    @SerializedName("post_notifaction")
    @Expose
    private Boolean postNotifaction;
    /**
     * Starts as an empty list, so it is non-null unless the JSON supplies the key with another
     * value.
     */
    @SerializedName("user_auth")
    @Expose
    private List<Integer> userAuths = new ArrayList<>();
    @SerializedName("is_follow")
    @Expose
    private Boolean isFollow;

    /**
     * A primitive int, so a missing key reads as 0 rather than null, unlike the Boolean fields.
     */
    @SerializedName("is_friend")
    @Expose
    private int isFriend;

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Returns the live list, so callers' changes alter this object.
     */
    public List<Integer> getUserAuths() {
        return userAuths;
    }

    public Boolean getPostNotifaction() {
        return postNotifaction;
    }

    public void setPostNotifaction(Boolean postNotifaction) {
        this.postNotifaction = postNotifaction;
    }

    public Boolean getMessageNotifaction() {
        return messageNotifaction;
    }

    public void setMessageNotifaction(Boolean messageNotifaction) {
        this.messageNotifaction = messageNotifaction;
    }

    public Boolean getBlock() {
        return isBlock;
    }

    public void setBlock(Boolean block) {
        isBlock = block;
    }

}
