/*
 * Gson-mapped limits of an app, read through getters only. It holds a now_ and a max_ value for
 * menus, tabs, and Android and iOS builds. Each value is a boxed Integer, so a key missing from
 * the JSON reads back as null rather than 0.
 */
package com.cybetec.client.NewClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppRight {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("app_id")
    private Long appId;

    @Expose
    @SerializedName("max_menu")
    private Integer maxMenu;

    @Expose
    @SerializedName("max_tab")
    private Integer maxTab;

    /**
     * Paired with maxAndBuild, in the same way as nowMenu with maxMenu and nowTab with maxTab.
     */
    @Expose
    @SerializedName("now_and_build")
    private Integer nowAndBuild;

    @Expose
    @SerializedName("max_and_build")
    private Integer maxAndBuild;

    @Expose
    @SerializedName("now_ios_build")
    private Integer nowIosBuild;

    @Expose
    @SerializedName("max_ios_build")
    private Integer maxIosBuild;

    @Expose
    @SerializedName("now_menu")
    private Integer nowMenu;

    @Expose
    @SerializedName("now_tab")
    private Integer nowTab;

    public Long getId() {
        return id;
    }

    public Long getAppId() {
        return appId;
    }

    public Integer getMaxMenu() {
        return maxMenu;
    }

    public Integer getMaxTab() {
        return maxTab;
    }

    public Integer getNowAndBuild() {
        return nowAndBuild;
    }

    public Integer getMaxAndBuild() {
        return maxAndBuild;
    }

    public Integer getNowIosBuild() {
        return nowIosBuild;
    }

    public Integer getMaxIosBuild() {
        return maxIosBuild;
    }

    public Integer getNowMenu() {
        return nowMenu;
    }

    public Integer getNowTab() {
        return nowTab;
    }
}
