/*
 * Gson-mapped record of a group inside an app: its id, owning app id, name, moderation and default
 * flags, and user count. When a Gson instance is built to require @Expose, only fields marked with
 * it take part. The name-only constructor lets a group exist before it has an id or a count.
 */
package com.cybetec.client.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppGroup {
    @Expose
    @SerializedName("id")
    private Long id = null;

    @Expose
    @SerializedName("app_id")
    private Long appId ;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("moderation")
    private boolean moderation;

    @Expose
    @SerializedName("is_default")
    private boolean isDefault;

    @Expose
    @SerializedName("user_count")
    private Integer userCount;

    /**
     * Sets only the name. appId and userCount stay null and both flags stay false.
     */
    public AppGroup(String name){
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public Long getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isModeration() {
        return moderation;
    }

    public void setModeration(boolean moderation) {
        this.moderation = moderation;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public Integer getUserCount() {
        return userCount;
    }
}
