/*
 * Describes one share or add link of a post, read by Gson from Header's post_share_relations list.
 * It holds three post ids, the Profil and App involved, and two integer codes.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.NewClass.Profil;

public class PostShareRelation {

    /**
     * The three ids are boxed Long values and stay null when their keys are absent, so unbox them
     * only after a null check.
     */
    @SerializedName("post_id")
    @Expose
    private Long postId;
    @SerializedName("extra_post_id")
    @Expose
    private Long extraPostId;
    @SerializedName("show_post_id")
    @Expose
    private Long showPostId;
    @SerializedName("profil")
    @Expose
    private Profil profil;
    @SerializedName("app")
    @Expose
    private App app;
    /**
     * type and postType are primitive ints, so a missing key reads as 0 and can't be told apart
     * from an explicit 0.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("post_type")
    @Expose
    private int postType;


    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getExtraPostId() {
        return extraPostId;
    }

    public void setExtraPostId(Long extraPostId) {
        this.extraPostId = extraPostId;
    }

    public Long getShowPostId() {
        return showPostId;
    }

    public void setShowPostId(Long showPostId) {
        this.showPostId = showPostId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

}
