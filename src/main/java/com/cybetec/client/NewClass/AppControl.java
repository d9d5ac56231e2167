/*
 * Gson-mapped reply about an app's state: whether it can be used, whether a newer version exists
 * locally or in a store, build and store details, the app's rights and its package. Every field is
 * a boxed or object type, so any key missing from the JSON reads back as null.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppControl {

    @Expose
    @SerializedName("can_be_used")
    private Boolean canBeUsed;

    @Expose
    @SerializedName("new_version_is_avaible_in_store")
    private Boolean newVersionIsAvaibleInStore;

    @Expose
    @SerializedName("we_store_app_info")
    private WeStoreAppInfo weStoreAppInfo;

    @Expose
    @SerializedName("get_a_new_version")
    private Boolean getANewVersion;

    @Expose
    @SerializedName("avarage_total_time")
    private Integer avarageTotalTime;

    @Expose
    @SerializedName("app_version")
    private AppVersion appVersion;

    @Expose
    @SerializedName("new_version_is_avaible")
    private Boolean newVersionIsAvaible;

    @Expose
    @SerializedName("last_version_id")
    private Long lastVersionId;

    @Expose
    @SerializedName("app_right")
    private AppRight appRight;

    /**
     * Maps the JSON key package, which is a Java keyword and cannot be a field name.
     */
    @Expose
    @SerializedName("package")
    private String packageName;

    @Expose
    @SerializedName("start_build")
    private Boolean startBuild;

    @Expose
    @SerializedName("app_store")
    private AppStore appStore;

    public Boolean getGetANewVersion() {
        return getANewVersion;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public Integer getAvarageTotalTime() {
        return avarageTotalTime;
    }

    /**
     * Same field as getCanBeUsed. It returns a Boolean, so it can be null.
     */
    public Boolean canBeUsed() {
        return canBeUsed;
    }

    /**
     * Same field as getNewVersionIsAvaibleInStore, and can also be null.
     */
    public Boolean newVersionIsAvaibleInStore() {
        return newVersionIsAvaibleInStore;
    }

    public WeStoreAppInfo getWeStoreAppInfo() {
        return weStoreAppInfo;
    }

    public AppRight getAppRight() {
        return appRight;
    }

    public Boolean getNewVersionIsAvaible() {
        return newVersionIsAvaible;
    }

    public Long getLastVersionId() {
        return lastVersionId;
    }

    public Boolean getStartBuild() {
        return startBuild;
    }

    public AppStore getAppStore() {
        return appStore;
    }

    public Boolean getCanBeUsed() {
        return canBeUsed;
    }

    public Boolean getNewVersionIsAvaibleInStore() {
        return newVersionIsAvaibleInStore;
    }

    public String getPackageName() {
        return packageName;
    }
}
