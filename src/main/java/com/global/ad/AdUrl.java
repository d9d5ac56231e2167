/*
 * Builds every ad API endpoint when the class loads, by appending each endpoint name to mainUrl,
 * which is the server root plus api/.
 */
package com.global.ad;

public class AdUrl {
    final public static String api = "api/";
    final public static String mainUrl = "https://"+"ads.adserver.example/" + api;

    /*
    * ADS
    * */
    public final static String newAd = mainUrl + "newAd";
    public static final String saveAd = mainUrl + "saveAd";
    public static final String saveAdLocal = mainUrl + "saveAdLocal";
    public static final String getEditAd = mainUrl + "getEditAd";
    public static final String getProfilAds = mainUrl + "getProfilAds";
    /**
     * getRequestAd and getRequestTestAd differ only in the endpoint name; all endpoints share
     * mainUrl, so changing the host changes every one of them.
     */
    public static final String getRequestAd = mainUrl + "getRequestAd";
    public static final String setComplateRequest = mainUrl + "setComplateRequest";

    /*
    * test
    * */
    public static final String getRequestTestAd = mainUrl + "getRequestTestAd";
}
