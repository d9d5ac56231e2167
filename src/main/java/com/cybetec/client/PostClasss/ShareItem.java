package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a share. It has the same fields and JSON keys as SharePost.
 */
public class ShareItem {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("post_id")
    @Expose
    private Long postId;
    /**
     * This key is camelCase while the others are snake_case. The JSON name is fixed by the
     * annotation, so renaming the field does not change the wire format.
     */
    @SerializedName("appId")
    @Expose
    private Long appId;
    /**
     * Held as a Long exactly as sent, not as a boolean.
     */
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
    public ShareItem() {
    }

    /**
     * The argument order is type, appId, postId, which differs from the field order. Both ids are
     * Long, so swapping them still compiles but stores the wrong values.
     */
    public ShareItem(String type, Long appId, Long postId, Long ownerIsApp, Long ownerId) {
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
