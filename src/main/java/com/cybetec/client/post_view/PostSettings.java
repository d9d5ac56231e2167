/*
 * Holds per-post permission flags and owner ids parsed from JSON by Gson. @SerializedName binds
 * each field to its snake_case key, and fields are only read through getters. Instances therefore
 * come from deserialization rather than being built in code.
 */
package com.cybetec.client.post_view;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostSettings {


    @SerializedName("profil_block")
    @Expose
    private Boolean profilBlock;
    @SerializedName("admin_profil_block")
    @Expose
    private Boolean adminProfilBlock;
    @SerializedName("admin_user_block")
    @Expose
    private Boolean adminUserBlock;
    @SerializedName("post_category_edit_admin")
    @Expose
    private Boolean postCategoryEditAdmin;
    @SerializedName("post_category_edit_owner")
    @Expose
    private Boolean postCategoryEditOwner;
    @SerializedName("admin_post_publish")
    @Expose
    private Boolean adminPostPublish;
    @SerializedName("post_edit_owner")
    @Expose
    private Boolean postEditOwner;
    @SerializedName("post_delete_admin")
    @Expose
    private Boolean postDeleteAdmin;
    @SerializedName("post_delete_owner")
    @Expose
    private Boolean postDeleteOwner;
    @SerializedName("is_admin")
    @Expose
    private Boolean isAdmin;
    @SerializedName("is_owner")
    @Expose
    private Boolean isOwner;
    @SerializedName("profil_group_change")
    @Expose
    private Boolean profilGroupChange;
    @SerializedName("set_admin")
    @Expose
    private Boolean setAdmin;

    /**
     * The ids are boxed Long for the same reason: an absent key yields null, not 0.
     */
    @SerializedName("post_user_id")
    @Expose
    private Long postUserId;
    @SerializedName("post_app_id")
    @Expose
    private Long postAppId;

    @SerializedName("post_profil_id")
    @Expose
    private Long postProfilId;



    public Boolean getProfilBlock() {
        return profilBlock;
    }
    public Boolean getAdminProfilBlock() {
        return adminProfilBlock;
    }
    public Boolean getAdminUserBlock() {
        return adminUserBlock;
    }
    public Boolean getPostCategoryEditAdmin() {
        return postCategoryEditAdmin;
    }
    public Boolean getPostCategoryEditOwner() {
        return postCategoryEditOwner;
    }
    public Boolean getAdminPostPublish() {
        return adminPostPublish;
    }
    public Boolean getPostEditOwner() {
        return postEditOwner;
    }
    public Boolean getPostDeleteAdmin() {
        return postDeleteAdmin;
    }
    public Boolean getPostDeleteOwner() {
        return postDeleteOwner;
    }
    /**
     * These getters drop the "is" prefix: getAdmin returns the is_admin flag and getOwner returns
     * is_owner. A caller that unboxes a null result into boolean gets a NullPointerException.
     */
    public Boolean getAdmin() {
        return isAdmin;
    }
    public Boolean getOwner() {
        return isOwner;
    }
    public Boolean getProfilGroupChange() {
        return profilGroupChange;
    }

    public Boolean getSetAdmin() {
        return setAdmin;
    }



    public Long getPostUserId() {
        return postUserId;
    }
    public Long getPostAppId() {
        return postAppId;
    }
    public Long getPostProfilId() {
        return postProfilId;
    }

}
