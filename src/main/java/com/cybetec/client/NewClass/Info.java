/*
 * Gson-mapped counters for an app: users, posts, comments and followers. Each is a nullable
 * Integer that stays null when the JSON omits it. App holds one of these under its info key.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info {

    @Expose
    @SerializedName("user_count")
    private Integer userCount;

    @Expose
    @SerializedName("post_count")
    private Integer postCount;

    @Expose
    @SerializedName("comment_count")
    private Integer commentCount;

    @Expose
    @SerializedName("follower_count")
    private Integer followerCount;

    public Integer getUserCount() {
        return userCount;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }
}
