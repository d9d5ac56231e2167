/*
 * Holds the engagement figures of a post or item as Gson reads them from JSON: like, comment,
 * share and add-app counts, a like value and the profiles that liked. Most counts have a String
 * getter for display that turns zero into an empty string, and like and comment counts also have
 * an Integer getter for arithmetic.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

import java.util.ArrayList;
import java.util.List;

public class RelationInfo {
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;
    @SerializedName("share_count")
    @Expose
    private Integer shareCount;
    @SerializedName("add_app_count")
    @Expose
    private Integer addAppCount;
    @SerializedName("like")
    @Expose
    private Integer like;

    /**
     * Starts as an empty list, so it is non-null when the JSON omits likes_profil; the getter
     * hands back this same list.
     */
    @SerializedName("likes_profil")
    @Expose
    private List<Profil> likesProfil = new ArrayList<>();

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }
    /**
     * Returns "" for zero and the decimal text otherwise, so 0 shows nothing and 12 shows "12";
     * the comparison unboxes likeCount, so it must be set first, and the same holds for the other
     * String count getters.
     */
    public String getLikeCount() {

        return likeCount == 0 ? "" : Integer.toString(likeCount);
    }
    public Integer getLikeInteger() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount == 0 ? "" : Integer.toString(commentCount);
    }

    public Integer getCommentInteger() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareCount() {
        return shareCount == 0 ? "" : Integer.toString(shareCount);
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getAddAppCount() {
        return addAppCount == 0 ? "" : Integer.toString(addAppCount);
    }

    public void setAddAppCount(Integer addAppCount) {
        this.addAppCount = addAppCount;
    }

    public List<Profil> getLikesProfil() {
        return likesProfil;
    }

}
