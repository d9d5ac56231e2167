/*
 * Gson-mapped wrapper that holds only the app_version object of a reply, with a getter and a
 * setter for it.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminInfo {

    @Expose
    @SerializedName("app_version")
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }
}
