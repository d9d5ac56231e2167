/*
 * Identifies a post and its owner for Gson under post_id, owner_is_app, owner_id and appId;
 * PostRelation carries one of these under post_info.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostInfo {

    @SerializedName("post_id")
    @Expose
    private Long postId;
    @SerializedName("owner_is_app")
    @Expose
    private Long ownerIsApp;
    @SerializedName("owner_id")
    @Expose
    private Long ownerId;
    @SerializedName("appId")
    @Expose
    private Long appId;

    public PostInfo(){}
    /**
     * Arguments run appId, postId, ownerIsApp, ownerId, which is not the field order, so match
     * this signature.
     */
    public PostInfo(Long appId,Long postId,Long ownerIsApp,Long ownerId){
        this.appId = appId;
        this.postId= postId;
        this.ownerIsApp = ownerIsApp;
        this.ownerId = ownerId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getOwnerIsApp() {
        return ownerIsApp;
    }

    public void setOwnerIsApp(Long ownerIsApp) {
        this.ownerIsApp = ownerIsApp;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

}
