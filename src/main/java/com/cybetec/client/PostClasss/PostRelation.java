/*
 * Links a post's PostInfo with a Profil and an App, plus an owner value and a type string, as Gson
 * reads each entry of Header's post_relations list.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.NewClass.Profil;

public class PostRelation {

    @SerializedName("post_info")
    @Expose
    private PostInfo postInfo;
    @SerializedName("profil")
    @Expose
    private Profil profil;
    @SerializedName("app")
    @Expose
    private App app;
    /**
     * A boxed Long, as in PostInfo, AddItem and AddPost, so compare it with equals or after
     * unboxing, not with == between Long objects.
     */
    @SerializedName("owner_is_app")
    @Expose
    private Long ownerIsApp;
    /**
     * A String here, while PostShareRelation.type is an int, so values from the two classes cannot
     * be compared directly.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getOwnerIsApp() {
        return ownerIsApp;
    }

    public void setOwnerIsApp(Long ownerIsApp) {
        this.ownerIsApp = ownerIsApp;
    }

    public Profil getProfil() {
        return profil;
    }

    public void setProfil(Profil profil) {
        this.profil = profil;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public PostInfo getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

}
