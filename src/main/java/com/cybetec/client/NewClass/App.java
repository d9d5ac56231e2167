/*
 * Gson-mapped app record with store flags, counts, profiles and the current AppVersion, sortable
 * by a derived popularity. compareTo orders apps by getComparePopularity, highest first. That
 * score adds a large fixed bonus for some version status values and a smaller one when the user
 * follows the app. With the bonuses as set, status weighs far more than following.
 */
package com.cybetec.client.NewClass;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class App implements  Comparable<App>{

    final String TAG = "APP_CLASS" ;
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("icon")
    private Long icon;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("admin_profil")
    private Profil adminProfil;

    @Expose
    @SerializedName("slogan")
    private String slogan;

    /**
     * Stays the empty list from the constructor when the JSON has no profils key.
     */
    @Expose
    @SerializedName("profils")
    private List<Profil> profils;

    @Expose
    @SerializedName("app_version")
    private AppVersion appVersion;

    @Expose
    @SerializedName("cover")
    private Long cover;

    @Expose
    @SerializedName("profil_id")
    private Long profilId;

    @Expose
    @SerializedName("in_we_store")
    private Boolean inWeStore;

    @Expose
    @SerializedName("in_play_store")
    private Boolean inPlayStore;

    @Expose
    @SerializedName("in_app_store")
    private Boolean inAppStore;

    @Expose
    @SerializedName("info")
    private Info info;

    @Expose
    @SerializedName("android_package")
    private String androidPackage;

    @Expose
    @SerializedName("user_following")
    private Boolean userFollowing;

    @Expose
    @SerializedName("sponsored")
    private Boolean sponsored;

    /**
     * Plain int, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("popularity")
    private int popularity;


    /**
     * Gson builds objects through this constructor, so profils is non-null before the fields are
     * filled.
     */
    public App(){
        profils = new ArrayList<>();
    }

    @Override
    public int compareTo(App app) {
        // Apps with a higher compare popularity come first in a sorted list.
        int c = 0;
        // If computing a compare popularity throws, the catch leaves c at 0, so the two apps
        // count as equal.
        try {
            // Recomputes both scores on each comparison. For example, scores 5000010 and 20100
            // give -1, which puts the first app earlier.
            if(getComparePopularity() > app.getComparePopularity()){
                c = -1 ;
            } else if(getComparePopularity() < app.getComparePopularity()){
                c = 1 ;
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "compareTo: " + e.toString());
        }
        return  c ;
    }

    /**
     * Adds a bonus to popularity by status: 2 adds 5,000,000, 5 adds 4,000,000, 3 or -1 adds
     * 3,000,000, and any other or null status adds nothing. Following adds 20,000 more. For
     * example, popularity 150 with status 5 and followed gives 4,020,150.
     */
    private int getComparePopularity(){
        int pop = getPopularity();
        // A missing AppVersion or status skips the status bonus.
        Integer statu = getAppVersion() != null ? getAppVersion().getStatu() : null;
        if(statu != null) {
            if (statu == 2) {
                pop = pop + 5000000;
            } else if (statu == 5) {
                pop = pop + 4000000;
            } else if (statu == 3 || statu == -1) {
                pop = pop + 3000000;
            }
        }
        // A null userFollowing counts as not followed.
        if(Boolean.TRUE.equals(getUserFollowing())){
            pop = pop + 20000 ;
        }
        return pop ;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getIcon() {
        return icon;
    }


    public void setIcon(Long icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Profil getAdminProfil() {
        return adminProfil;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<Profil> getProfils() {
        return profils;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public Long getCover() {
        return cover;
    }

    public Long getProfilId() {
        return profilId;
    }

    public Boolean getInWeStore() {
        return inWeStore;
    }

    public Boolean getInPlayStore() {
        return inPlayStore;
    }

    public Boolean getInAppStore() {
        return inAppStore;
    }

    public Info getInfo() {
        return info;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public Boolean getUserFollowing() {
        return userFollowing;
    }

    public void setUserFollowing(Boolean userFollowing) {
        this.userFollowing = userFollowing;
    }

    public Boolean getSponsored() {
        return sponsored;
    }

    public int getPopularity() {
        return popularity;
    }
}
