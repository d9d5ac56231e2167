package com.cybetec.client.notifaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.main_view.Post.PostSubView.Comment.Comment;

/**
 * A notification about a post. type is a PostNotifactionType value; for TYPE_COMMENT, comment is
 * the new comment. itemId is the post item commented on and otherId the other side's id; both
 * only travel on to the post screen.
 */
public class PostNotifaction {

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("app_id")
    @Expose
    private Long appId;

    @SerializedName("post_id")
    @Expose
    private Long postId;

    @SerializedName("item_id")
    @Expose
    private Long itemId;

    @SerializedName("other_id")
    @Expose
    private Long otherId;

    @SerializedName("comment")
    @Expose
    private Comment comment;

    public int getType() {
        return type;
    }

    public Long getAppId() {
        return appId;
    }

    public Long getPostId() {
        return postId;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getOtherId() {
        return otherId;
    }

    public Comment getComment() {
        return comment;
    }
}
