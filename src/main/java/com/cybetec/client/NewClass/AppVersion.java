/*
 * Gson-mapped version record of an app, read-only once parsed. It holds ids, type, status, store
 * flag, token, numeric code, name, and timestamps kept as raw strings. App.getComparePopularity
 * reads statu to rank apps and gives bonuses to 2, 5, and 3 or -1.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion  {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("app_id")
    private Long appId;

    @Expose
    @SerializedName("version_id")
    private Long versionId;

    @Expose
    @SerializedName("type")
    private Integer type;

    /**
     * Nullable. App treats a null status like any status with no bonus.
     */
    @Expose
    @SerializedName("statu")
    private Integer statu;

    @Expose
    @SerializedName("in_store")
    private Boolean inStore;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept as the string from JSON. No date parsing happens here.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public Long getId() {
        return id;
    }

    public Long getAppId() {
        return appId;
    }

    public Long getVersionId() {
        return versionId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatu() {
        return statu;
    }

    public Boolean getInStore() {
        return inStore;
    }

    public String getToken() {
        return token;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
