package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a share. It has the same fields, JSON keys and constructor as ShareItem, so a
 * change to one usually belongs in both.
 */
public class SharePost {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("post_id")
    @Expose
    private Long postId;
    /**
     * Unlike the other keys, this one is camelCase. Keep it exactly as written to match the JSON.
     */
    @SerializedName("appId")
    @Expose
    private Long appId;
    @SerializedName("owner_is_app")
    @Expose
    private Long ownerIsApp;
    @SerializedName("owner_id")
    @Expose
    private Long ownerId;

    /**
     * No args constructor for use in serialization
     *
     */
    public SharePost() {
    }

    /**
     * Parameters come in the order type, appId, postId, not the order the fields are declared in.
     * The two Long ids are easy to swap without a compile error.
     */
    public SharePost(String type, Long appId, Long postId, Long ownerIsApp, Long ownerId) {
        this.type = type;
        this.appId = appId;
        this.postId = postId;
        this.ownerIsApp = ownerIsApp;
        this.ownerId = ownerId;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     * The appId
     */
    public Long getAppId() {
        return appId;
    }

    /**
     *
     * @param appId
     * The appId
     */
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     *
     * @return
     * The postId
     */
    public Long getPostId() {
        return postId;
    }

    /**
     *
     * @param postId
     * The postId
     */
    public void setPostId(Long postId) {
        this.postId = postId;
    }

    /**
     *
     * @return
     * The ownerIsApp
     */
    public Long getOwnerIsApp() {
        return ownerIsApp;
    }

    /**
     *
     * @param ownerIsApp
     * The owner_is_app
     */
    public void setOwnerIsApp(Long ownerIsApp) {
        this.ownerIsApp = ownerIsApp;
    }

    /**
     *
     * @return
     * The ownerId
     */
    public Long getOwnerId() {
        return ownerId;
    }

    /**
     *
     * @param ownerId
     * The ownerId
     */
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

}
