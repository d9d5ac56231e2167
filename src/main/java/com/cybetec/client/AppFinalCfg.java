/*
 * Holds this client build's fixed identity as static constants and hands them out through static
 * getters. getThis packs the id, name, slug and icon into a new App, and isOriginApp checks an id
 * against the built-in one.
 */
package com.cybetec.client;

import com.cybetec.client.NewClass.App;

public final class AppFinalCfg {
    private final static String TAG = AppFinalCfg.class.getSimpleName();

    private static final String appName = "My Lovely Child";
    private static final boolean wallpaperApp = true;
    private static final String clientSlug = "my-child";
    private static final Long appId = 111124L;
    private static final Long appIcon = 112968L;
    private static final Long appVersionId = 113122L;
    private static final String appVersionToken = "YOUR_APP_VERSION_TOKEN";
    private static final Long clientVersionId = 5L;

    public static Long getAppId() {

        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getClientSlug() {
        return clientSlug;
    }

    /**
     * Compares decimal string forms, so any Long with the same value, such as 111124L, matches
     * even when it is a different instance.
     */
    public static boolean isOriginApp(Long appid) {
        return getAppId().toString().equals(appid.toString());
    }

    public static Long getAppIcon() {
        return appIcon;
    }

    public static Long getAppVersionId() {
        return appVersionId;
    }

    public static String getAppVersionToken() {
        return appVersionToken;
    }

    public static Long getClientVersionId() {
        return clientVersionId;
    }

    public static boolean isWallpaperApp() {
        return wallpaperApp;
    }

    /**
     * Builds a fresh App on every call, copying only id, name, slug and icon; the version fields
     * and the wallpaper flag are not carried over.
     */
    public  static App getThis() {
        App app = new App();
        app.setId(getAppId());
        app.setName(getAppName());
        app.setSlug(getClientSlug());
        app.setIcon(getAppIcon());

        return app;
    }
}
