/*
 * Gson-mapped login reply. It holds a success flag, the user, the app config, menus, ads and extra
 * API settings, plus flags for clearing, profile login and whether the user follows the app.
 * deviceUsersCount starts at 0, and every other field is null until parsed. Setters exist for the
 * fields a caller may fill itself. extraApi, appAd and userAppFollowing are read-only.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.AppAd;
import com.cybetec.client.AppAllMenu;
import com.cybetec.client.AppConfig;
import com.cybetec.client.ExtraApi;

public class Login {

    /**
     * Boxed, so a reply without suc gives null rather than false.
     */
    @Expose
    @SerializedName("suc")
    private Boolean suc;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("app_config")
    private AppConfig appConfig;

    @Expose
    @SerializedName("app_all_menu")
    private AppAllMenu appAllMenu;

    /**
     * The initializer runs because Gson builds the object through its implicit no-argument
     * constructor, so a missing key keeps 0. An explicit JSON null still replaces it with null.
     */
    @Expose
    @SerializedName("device_users_count")
    private Integer deviceUsersCount = 0 ;

    @Expose
    @SerializedName("clear")
    private Boolean clear ;

    @Expose
    @SerializedName("profil_login")
    private Boolean profilLogin;

    @Expose
    @SerializedName("extra_api")
    private ExtraApi extraApi;

    @Expose
    @SerializedName("app_ad")
    private AppAd appAd;

    @Expose
    @SerializedName("user_app_following")
    private Boolean userAppFollowing;

    public Boolean getSuc() {
        return suc;
    }

    public void setSuc(Boolean suc) {
        this.suc = suc;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig app_config) {
        this.appConfig = app_config;
    }

    public AppAllMenu getAppAllMenu() {
        return appAllMenu;
    }

    public void setAppAllMenu(AppAllMenu appAllMenu) {
        this.appAllMenu = appAllMenu;
    }

    public Integer getDeviceUsersCount() {
        return deviceUsersCount;
    }

    public void setDeviceUsersCount(Integer deviceUsersCount) {
        this.deviceUsersCount = deviceUsersCount;
    }


    public Boolean getClear() {
        return clear;
    }

    public void setClear(Boolean clear) {
        this.clear = clear;
    }

    public Boolean getProfilLogin() {
        return profilLogin;
    }

    public void setProfilLogin(Boolean profilLogin) {
        this.profilLogin = profilLogin;
    }

    public ExtraApi getExtraApi() {
        return extraApi;
    }

    public AppAd getAppAd() {
        return appAd;
    }

    public Boolean getUserAppFollowing() {
        return userAppFollowing;
    }
}
