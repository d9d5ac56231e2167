package com.cybetec.client.automatic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.AppCfg;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.DeviceCfg;

/**
 * The app, version, device, user and profil a draft is sent for, taken when the draft is made, so
 * that a draft sent later still goes to the app and profil it was written in (Cook.sendPost). As
 * in Cook.main, the user id is taken only with a user session and the profil id only with a
 * profil session.
 */
public class DraftPostServerCfg {

    @SerializedName("app_id")
    @Expose
    private Long appId;

    @SerializedName("app_version_id")
    @Expose
    private Long appVersionId;

    @SerializedName("app_version_token")
    @Expose
    private String appVersionToken;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("user_id")
    @Expose
    private Long userId;

    @SerializedName("profil_id")
    @Expose
    private Long profilId;

    public DraftPostServerCfg() {
        appId = AppCfg.getAppId();
        appVersionId = AppFinalCfg.getAppVersionId();
        appVersionToken = AppFinalCfg.getAppVersionToken();
        deviceId = DeviceCfg.getDeviceId();
        if (Cfg.userSession) {
            userId = Cfg.getUser().getId();
        }
        if (Cfg.profilSession) {
            profilId = Cfg.getProfil().getId();
        }
    }

    public Long getAppId() {
        return appId;
    }

    public Long getAppVersionId() {
        return appVersionId;
    }

    public String getAppVersionToken() {
        return appVersionToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getProfilId() {
        return profilId;
    }
}
