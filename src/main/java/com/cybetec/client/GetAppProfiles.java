/*
 * Gson model for an app's profiles, holding two lists split into auth and new profiles, plus max
 * and new counts and a flag for adding a profile. It exposes getters only, and its initializers
 * supply defaults when keys are absent: empty lists, maxCount 2, newCount 0 and false.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybetec.client.NewClass.Profil;

import java.util.ArrayList;
import java.util.List;

public class GetAppProfiles {

    @Expose
    @SerializedName("auth_profiles")
    private List<Profil> authProfiles = new ArrayList<>();

    @Expose
    @SerializedName("new_profiles")
    private List<Profil> newProfiles = new ArrayList<>();


    @Expose
    @SerializedName("max_count")
    private int maxCount=2;

    @Expose
    @SerializedName("new_count")
    private int newCount=0;

    @Expose
    @SerializedName("add_new_profil")
    private boolean addNewProfil=false;


    public List<Profil> getAuthProfiles() {
        return authProfiles;
    }

    public List<Profil> getNewProfiles() {
        return newProfiles;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public boolean isAddNewProfil() {
        return addNewProfil;
    }

}
