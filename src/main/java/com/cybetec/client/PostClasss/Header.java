/*
 * Models a post's header block for Gson: the post relations, comment info, share relations and
 * author Profil.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

import java.util.ArrayList;
import java.util.List;

public class Header {

    /**
     * Unlike the share list below, this one starts null and stays null when post_relations is
     * missing, so callers must check it.
     */
    @SerializedName("post_relations")
    @Expose
    private List<PostRelation> postRelations = null;
    @SerializedName("comment_info")
    @Expose
    private CommentInfo commentInfo;
    /**
     * The JSON key post_share_relations fills a field named addAppRelations. Gson builds Header
     * through its no-argument constructor, which keeps this empty ArrayList, so the list is empty
     * rather than null when the key is absent.
     */
    @SerializedName("post_share_relations")
    @Expose
    private List<PostShareRelation> addAppRelations = new ArrayList<>();
    @SerializedName("profil")
    @Expose
    private Profil profil;

    public Profil getProfil() {
        return profil;
    }

    public void setProfil(Profil profil) {
        this.profil = profil;
    }

    public List<PostRelation> getPostRelations() {
        return postRelations;
    }

    public void setPostRelations(List<PostRelation> postRelations) {
        this.postRelations = postRelations;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public List<PostShareRelation> getAddAppRelations() {
        return addAppRelations;
    }

    public void setAddAppRelations(List<PostShareRelation> addAppRelations) {
        this.addAppRelations = addAppRelations;
    }

}
