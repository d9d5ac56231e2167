/*
 * Gson model for a response holding a list of profiles and follower counts, with @SerializedName
 * mapping the snake_case JSON keys to these fields.
 */
package com.cybetec.client.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

import java.util.ArrayList;
import java.util.List;

public class ProfilInfo {
    /**
     * Starts as an empty list, so a response without this key still yields a list; a JSON null or
     * setProfils(null) makes it null.
     */
    @SerializedName("profils")
    @Expose
    private List<Profil> profils = new ArrayList<Profil>();
    @SerializedName("follower_count")
    @Expose
    private Integer followerCount;
    /**
     * An Integer like followerCount, so an absent key reads as null rather than 0.
     */
    @SerializedName("hide_follower_count")
    @Expose
    private Integer hideFollowerCount;

    /**
     * @return The profils
     */
    public List<Profil> getProfils() {
        return profils;
    }

    /**
     * @param profils The profils
     */
    public void setProfils(List<Profil> profils) {
        this.profils = profils;
    }

    /**
     * @return The followerCount
     */
    public Integer getFollowerCount() {
        return followerCount;
    }

    /**
     * @param followerCount The follower_count
     */
    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * @return The hideFollowerCount
     */
    public Integer getHideFollowerCount() {
        return hideFollowerCount;
    }

    /**
     * @param hideFollowerCount The hide_follower_count
     */
    public void setHideFollowerCount(Integer hideFollowerCount) {
        this.hideFollowerCount = hideFollowerCount;
    }


}
