package com.cybetec.client.main_view.Post.PostSubView.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

/**
 * A comment: who wrote it, its text and when. A post notification carries the new comment in this
 * shape; a CommentTab's list of them is never filled.
 */
public class Comment {

    @SerializedName("profil")
    @Expose
    private Profil profil;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The raw string, shown as it comes.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Profil getProfil() {
        return profil;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
