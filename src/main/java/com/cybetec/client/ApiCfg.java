/*
 * Static holder for API keys set at runtime and read elsewhere; every key starts null, and callers
 * treat a null key as the feature being unavailable. getGoogleAuthKey returns the stored key only
 * while setExistsGoogleServices(true) is in effect, so the flag and the key can be set in either
 * order.
 */
package com.cybetec.client;

public class ApiCfg {

    private static String firebaseApiKey = null;
    private static boolean existsGoogleServices = false;

    private static String youtubeApiKey = null;
    private static String facebookApiKey = null;
    private static String googleAuthKey = null;

    public static String getFirebaseApiKey() {
        return firebaseApiKey;
    }

    public static void setFirebaseApiKey(String firebaseApiKey) {
        ApiCfg.firebaseApiKey = firebaseApiKey;
    }

    public static String getYoutubeApiKey() {
        return youtubeApiKey;
    }

    /**
     * True once any non-null YouTube key is set; an empty string still counts as set.
     */
    public static boolean useYoutubeApi() {
        return getYoutubeApiKey() != null;
    }

    public static void setYoutubeApiKey(String youtubeApiKey) {
        ApiCfg.youtubeApiKey = youtubeApiKey;
    }

    public static String getFacebookApiKey() {
        return facebookApiKey;
    }

    public static void setFacebookApiKey(String facebookApiKey) {
        ApiCfg.facebookApiKey = facebookApiKey;
    }

    public static String getGoogleAuthKey() {
        return !isExistsGoogleServices() ? null : googleAuthKey;
    }

    public static void setGoogleAuthKey(String googleAuthKey) {
        ApiCfg.googleAuthKey = googleAuthKey;
    }

    public static boolean isExistsGoogleServices() {
        return existsGoogleServices;
    }

    public static void setExistsGoogleServices(boolean existsGoogleServices) {
        ApiCfg.existsGoogleServices = existsGoogleServices;
    }
}
