/*
 * Holds the server endpoint addresses the client calls, as compile-time string constants grouped
 * by login, apps, app groups, store, colors, menus, products, ads, extra APIs and tabs. Each
 * endpoint is written out in full rather than built from mainApiUrl, sub or api, so changing those
 * does not move any endpoint; every literal must be edited alongside them. Because these are
 * static final String literals, Java inlines them into the classes that use them, so callers must
 * be recompiled after a change.
 */
package com.cybetec.client;

public class WeUrl {




    /**
     * sub and api are the host prefix and path segment found inside mainApiUrl and every endpoint
     * below. Nothing in this class joins them together.
     */
    public static final String sub="weapi.";
    public static final String api="api/";
    /**
     * Common base of every endpoint here. It ends with a slash, so a path appended to it needs no
     * leading slash.
     */
    public static final String mainApiUrl="http://weapi.appbuilder.example/api/";

    /**
     * There is one login endpoint per sign-in method, each a separate full literal.
     */
    public static final String apiLoginFacebook="http://weapi.appbuilder.example/api/lgnFacebook";
    public static final String apiLoginGoogle="http://weapi.appbuilder.example/api/lgnGoogle";
    public static final String apiLoginPassword="http://weapi.appbuilder.example/api/lgnPassword";
    public static final String getUserProfiles="http://weapi.appbuilder.example/api/getUserProfiles";

    public static final String getApps="http://weapi.appbuilder.example/api/getApps";
    public static final String getAppThemes="http://weapi.appbuilder.example/api/getAppThemes";
    public static final String setAppName="http://weapi.appbuilder.example/api/setAppName";
    public static final String setAppGroup = "http://weapi.appbuilder.example/api/setAppGroup";

    public static final String appSlugControl="http://weapi.appbuilder.example/api/appSlugControl";
    public static final String androidPackageControl="http://weapi.appbuilder.example/api/androidPackageControl";

    public static final String getApp= "http://weapi.appbuilder.example/api/getApp";
    public static final String getAppRight="http://weapi.appbuilder.example/api/getAppRight";
    public static final String isAuthorizedOnApp="http://weapi.appbuilder.example/api/isAuthorizedOnApp";

    public static final String newApp="http://weapi.appbuilder.example/api/newApp";
    public static final String newAppGroup="http://weapi.appbuilder.example/api/newAppGroup";
    public static final String setDefaultAppGroup="http://weapi.appbuilder.example/api/setDefaultAppGroup";
    public static final String getAppGroups="http://weapi.appbuilder.example/api/getAppGroups";
    public static final String setInPlayStore="http://weapi.appbuilder.example/api/setInPlayStore";
    public static final String setInStore="http://weapi.appbuilder.example/api/setInStore";
    public static final String addInventory="http://weapi.appbuilder.example/api/addInventory";
    public static final String versionControl="http://weapi.appbuilder.example/api/versionControl";
    public static final String newAppVersion="http://weapi.appbuilder.example/api/newAppVersion";

    public static final String setAppColor="http://weapi.appbuilder.example/api/setAppColor";
    public static final String getAppColor="http://weapi.appbuilder.example/api/getAppColor";

    public static final String newAppMenu="http://weapi.appbuilder.example/api/newAppMenu";
    public static final String deleteMenu="http://weapi.appbuilder.example/api/deleteMenu";

    public static final String getProducts="http://weapi.appbuilder.example/api/getProducts";

    public static final String setAppAd="http://weapi.appbuilder.example/api/setAppAd";
    public static final String getAppAd="http://weapi.appbuilder.example/api/getAppAd";

    public static final String setAppExtraApi="http://weapi.appbuilder.example/api/setAppExtraApi";
    public static final String getAppExtraApi="http://weapi.appbuilder.example/api/getAppExtraApi";

    /**
     * The tab endpoints cover creation, choosing the main tab, listing, deletion and reordering.
     * tabSetPositions is the only one that sets order.
     */
    public static final String newTab="http://weapi.appbuilder.example/api/newTab";
    public static final String setMainTab="http://weapi.appbuilder.example/api/setMainTab";
    public static final String getTabs="http://weapi.appbuilder.example/api/getTabs";
    public static final String deleteTab="http://weapi.appbuilder.example/api/deleteTab";
    public static final String tabSetPositions="http://weapi.appbuilder.example/api/tabSetPositions";

}
