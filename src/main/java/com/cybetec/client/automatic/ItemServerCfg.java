package com.cybetec.client.automatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DraftPostServerCfg of one sent post item, with the id of the post it belongs to
 * (Cook.sendPostAsync, Cook.sendPostSync).
 */
public class ItemServerCfg extends DraftPostServerCfg {

    @SerializedName("post_id")
    @Expose
    private Long postId;

    public ItemServerCfg(Long postId) {
        this.postId = postId;
    }

    public Long getPostId() {
        return postId;
    }
}
