/*
 * Builds post link strings under mainUrl, a base address that puts AppCfg.getClientSlug() in as a
 * subdomain. The short constants are query keys that defaultParams fills with the app id, profile
 * id, package name and a fixed "a" for WHERE. For example, post id 42 gives mainUrl + "post/42",
 * while the four-argument form gives "post/42/".
 */
package com.cybetec.client;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class GetPostUrl {

    /**
     * Being static final, this is computed once when the class is first loaded, so a slug changed
     * later does not change it.
     */
    public static final String mainUrl = "http://" + AppCfg.getClientSlug() + ".appsite.example/";
    public static final String APP_ID = "a_i";
    public static final String PROFIL_ID = "p_i";
    public static final String APP_PACKAGE = "a_p";
    public static final String TYPE = "t";
    public static final String WHERE = "w";


    public static String getPostUrl(Context context, Long postId) {
        RequestParams requestParams = defaultParams(context);
        String url = mainUrl + "post/" + postId;
        return url;
    }

    public static String getPostUrl(Context context, Long postId, int type, Long itemId) {
        RequestParams requestParams = defaultParams(context);
        requestParams.add(TYPE, type + "");
        String url = mainUrl + "post/" + postId + "/";
        return url;
    }

    /**
     * The profile id is added only while Cfg.profilSession is set, and Cfg.getProfil() must then
     * be non-null.
     */
    private static RequestParams defaultParams(Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.add(APP_ID, AppCfg.getAppId() + "");
        if (Cfg.profilSession) {
            requestParams.add(PROFIL_ID, Cfg.getProfil().getId() + "");
        }
        requestParams.add(APP_PACKAGE, context.getPackageName() + "");
        requestParams.add(WHERE, "a");
        return requestParams;
    }

}
