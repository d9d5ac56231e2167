/*
 * Holds one app's third-party API settings, read by Gson: each field carries @Expose and a
 * @SerializedName naming its snake_case JSON key, for example googleMapApiKey maps to
 * "google_maps_api_key". The implicit no-arg constructor lets the field initializers stand for
 * keys missing from the JSON, so the key strings default to null and existsGoogleServices to
 * false. Getters and setters pass values straight through with no checks, so any value, null
 * included, can be set.
 */
package com.cybetec.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraApi {
    /**
     * id and appId are boxed Longs with no initializer, so they stay null when their keys are
     * absent.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("app_id")
    private Long appId;

    @Expose
    @SerializedName("firebase_api_key")
    private String firebaseApiKey = null;

    /**
     * A primitive boolean cannot hold null; an absent key or a JSON null leaves it false.
     */
    @Expose
    @SerializedName("exists_google_services")
    private boolean existsGoogleServices = false;


    @Expose
    @SerializedName("youtube_api_key")
    private String youtubeApiKey = null;


    @Expose
    @SerializedName("facebook_api_key")
    private String facebookApiKey = null;

    @Expose
    @SerializedName("google_auth_key")
    private String googleAuthKey = null;


    @Expose
    @SerializedName("google_maps_api_key")
    private String googleMapApiKey = null;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getFirebaseApiKey() {
        return firebaseApiKey;
    }

    public void setFirebaseApiKey(String firebaseApiKey) {
        this.firebaseApiKey = firebaseApiKey;
    }

    public String getYoutubeApiKey() {
        return youtubeApiKey;
    }

    public void setYoutubeApiKey(String youtubeApiKey) {
        this.youtubeApiKey = youtubeApiKey;
    }

    public String getFacebookApiKey() {
        return facebookApiKey;
    }

    public void setFacebookApiKey(String facebookApiKey) {
        this.facebookApiKey = facebookApiKey;
    }

    public String getGoogleAuthKey() {
        return googleAuthKey;
    }

    public void setGoogleAuthKey(String googleAuthKey) {
        this.googleAuthKey = googleAuthKey;
    }

    public String getGoogleMapApiKey() {
        return googleMapApiKey;
    }

    public void setGoogleMapApiKey(String googleMapApiKey) {
        this.googleMapApiKey = googleMapApiKey;
    }

    public boolean isExistsGoogleServices() {
        return existsGoogleServices;
    }

    public void setExistsGoogleServices(boolean existsGoogleServices) {
        this.existsGoogleServices = existsGoogleServices;
    }
}
