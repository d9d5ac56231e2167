package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

/**
 * What a comment post answers: the commented post item (its type tells a post, 0, from an item
 * of that type) and the profile that owns it.
 */
public class CommentInfo {

    @SerializedName("profil")
    @Expose
    private Profil profil;
    @SerializedName("post_comment")
    @Expose
    private PostItem postComment;

    public Profil getProfil() {
        return profil;
    }

    public PostItem getPostComment() {
        return postComment;
    }

}
