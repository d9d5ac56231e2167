/*
 * Models the footer block of a post as Gson reads it. It holds two RelationInfo objects, two
 * integer counts and a list of PostCategory entries, each reached through a plain getter and
 * setter.
 */
package com.cybetec.client.PostClasss;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Footer {

    @SerializedName("main_relation_info")
    @Expose
    private RelationInfo mainRelationInfo;
    @SerializedName("relation_info")
    @Expose
    private RelationInfo relationInfo;
    /**
     * Boxed Integer, so an absent sub_count or now_count key leaves null, and unboxing either into
     * an int throws NullPointerException.
     */
    @SerializedName("sub_count")
    @Expose
    private Integer subCount;
    @SerializedName("now_count")
    @Expose
    private Integer nowCount;
    /**
     * Starts null and stays null when the JSON has no post_category key, so check it before
     * iterating.
     */
    @SerializedName("post_category")
    @Expose
    private List<PostCategory> postCategory = null;

    public RelationInfo getMainRelationInfo() {
        return mainRelationInfo;
    }

    public void setMainRelationInfo(RelationInfo mainRelationInfo) {
        this.mainRelationInfo = mainRelationInfo;
    }

    public RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public Integer getSubCount() {
        return subCount;
    }

    public void setSubCount(Integer subCount) {
        this.subCount = subCount;
    }

    public Integer getNowCount() {
        return nowCount;
    }

    public void setNowCount(Integer nowCount) {
        this.nowCount = nowCount;
    }

    public List<PostCategory> getPostCategory() {
        return postCategory;
    }

    public void setPostCategory(List<PostCategory> postCategory) {
        this.postCategory = postCategory;
    }

}
