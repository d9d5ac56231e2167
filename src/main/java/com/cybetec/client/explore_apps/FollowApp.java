package com.cybetec.client.explore_apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getFollowApps: how many apps the user follows and the apps offered to follow.
 */
public class FollowApp {

    @SerializedName("follow_count")
    @Expose
    private Integer followCount = 0;

    @SerializedName("app_list")
    @Expose
    private List<App> appList = new ArrayList<>();

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public List<App> getAppList() {
        return appList;
    }
}
