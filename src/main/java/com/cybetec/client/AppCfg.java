/*
 * Static identity of the running app (id, name, slug, icon and package), with built-in defaults
 * that the setters can replace. isOriginApp compares ids as strings, and getThis packs the current
 * values into a new App.
 */
package com.cybetec.client;

import android.content.Context;

import com.cybetec.client.NewClass.App;

public class AppCfg {

    private static final String TAG = "AppCfg";

    public static String getClientPackage() {
        return clientPackage;
    }

    public static void setClientPackage(String clientPackage) {
        AppCfg.clientPackage = clientPackage;
    }

    /**
     * Overwrites clientPackage with the context's package as a side effect, so getClientPackage
     * returns it afterwards; for package "a.b" the result is "a.b.android.action.broadcast".
     */
    public static String getSendPostReceiver(Context context) {
        clientPackage = context.getPackageName();
        return clientPackage + ".android.action.broadcast";
    }

    private static Long appId = 111124L;
    private static String appName = "My Lovely Child";
    private static String clientSlug = "my-child";
    private static String clientPackage = "";
    private static Long appIcon = 112968L;


    public static Long getAppId() {
        return appId;
    }

    public static void setAppId(Long appId) {
        AppCfg.appId = appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        AppCfg.appName = appName;
    }

    public static String getClientSlug() {
        return clientSlug;
    }

    public static void setClientSlug(String clientSlug) {
        AppCfg.clientSlug = clientSlug;
    }

    /**
     * Compares decimal strings rather than Long references, so equal values match even when they
     * are boxed separately; a null argument throws NullPointerException.
     */
    public static boolean isOriginApp(Long _appId) {
        return getAppId().toString().equals(_appId.toString());
    }

    /**
     * True when the current, possibly replaced, id still equals the one AppFinalCfg reports.
     */
    public static boolean isOriginApp() {
        return getAppId().toString().equals(AppFinalCfg.getAppId().toString());
    }

    public static Long getAppIcon() {
        return appIcon;
    }

    public static void setAppIcon(Long appIcon) {
        AppCfg.appIcon = appIcon;
    }


    public static App getThis() {
        App app = new App();
        app.setId(getAppId());
        app.setName(getAppName());
        app.setSlug(getClientSlug());
        app.setIcon(getAppIcon());

        return app;
    }
}
