/*
 * Holds five values that Gson reads from or writes to JSON under the keys post_id, owner_is_app,
 * owner_id, appId and type, and PostItem carries one of these under add_item. The no-argument
 * constructor lets Gson create an instance before it fills the fields, and the five-argument
 * constructor sets every field at once.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddItem {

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
    @SerializedName("type")
    @Expose
    private String type;

    public AddItem(){}

    /**
     * Arguments come in the order type, appId, postId, ownerIsApp, ownerId, which differs from the
     * field order, so match this signature when calling it.
     */
    public AddItem(String type, Long appId, Long postId, Long ownerIsApp, Long ownerId){
        this.type=type;
        this.appId=appId;
        this.postId=postId;
        this.ownerIsApp=ownerIsApp;
        this.ownerId=ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
