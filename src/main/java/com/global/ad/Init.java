/*
 * Keeps the current profile id and app id in memory and mirrors them into SharedPreferences
 * through Shared. A value of 0 means unset: the getters then load the stored value, the setters
 * write both places, and reInit sets both to 0 in memory and in storage.
 */
package com.global.ad;

import android.content.Context;
import android.util.Log;

public class Init {

    private Context context;
    private Shared shared;
    private Long profilId = 0L;
    private Long appId = 0L;
    final String PROFIL_ID = "ProfilId";
    final String AppId = "AppId";
    final String TAG = "Init";

    public Init(Context context) {
        this.context = context;
        this.shared = new Shared(context);
    }

    /**
     * Passing null for either id throws NullPointerException, because the setters unbox it for
     * Shared.newEntry(String, long).
     */
    public Init(Context context, Long profilId, Long appId) {
        this.context = context;
        this.shared = new Shared(context);
        setProfilId(profilId);
        setAppId(appId);
    }

    public void reInit() {
        setProfilId(0L);
        setAppId(0L);
    }

    public Shared getShared() {
        return shared;
    }

    public Long getProfilId() {
        // The Long is unboxed for this comparison; if storage also holds 0, the field stays 0 and
        // every later call reads storage again.
        if(profilId == 0){
            profilId = getShared().getLong(PROFIL_ID);
        }

        Log.d(TAG, "getProfilId: " + profilId);
        return profilId;
    }

    public void setProfilId(Long profilId) {
        this.profilId = profilId;
        getShared().newEntry(PROFIL_ID, profilId);
    }

    public Long getAppId() {
        if(appId == 0){
            appId = getShared().getLong(AppId);
        }

        Log.d(TAG, "getAppId: " + appId);
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
        getShared().newEntry(AppId, appId);
    }

    /**
     * Reads only the in-memory profilId, so after the one-argument constructor it reports a guest
     * until getProfilId or setProfilId has loaded an id.
     */
    public boolean isGuest(){
        Log.d(TAG, "isGuest: " + (profilId == 0));

        return profilId == 0;
    }
}
