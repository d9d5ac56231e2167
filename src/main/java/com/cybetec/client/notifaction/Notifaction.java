package com.cybetec.client.notifaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostClasss.Post;

/**
 * One entry of the user's notification list. type is a NotifactionType value and says which part
 * is filled: postNotifaction for POST_NOTIFACTON, profil for FRIEND_REQUEST and
 * FRIENDSHIP_ACCEPT, post for NEW_POST. show is true once the user has seen it.
 */
public class Notifaction {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("show")
    @Expose
    private boolean show;

    @SerializedName("profil")
    @Expose
    private Profil profil;

    @SerializedName("post")
    @Expose
    private Post post;

    @SerializedName("post_notifaction")
    @Expose
    private PostNotifaction postNotifaction;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean getShow() {
        return show;
    }

    public Profil getProfil() {
        return profil;
    }

    public Post getPost() {
        return post;
    }

    public PostNotifaction getPostNotifaction() {
        return postNotifaction;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
