/*
 * Builds LoopjPost request configs that carry device, app, version, user and profile identifiers
 * for a server call, each tagged with a work-area string. main reads shared static state from
 * AppFinalCfg, AppCfg, DeviceCfg and Cfg. It adds the user session token and user id only when
 * Cfg.userSession is set, and the profile id only when Cfg.profilSession is set. Every builder
 * other than the three send-post ones calls main with a fixed work area, and some then override
 * the app id or user id. The send-post builders skip main and take their ids from a passed-in cfg
 * object, but still read the session token from Cfg.getUser().
 */
package com.cybetec.client;

import com.cybetec.client.automatic.DraftPostServerCfg;
import com.cybetec.client.automatic.ItemServerCfg;
import com.cybetec.client.norrevex.LoopjPost;

public class Cook {

    public static LoopjPost main(String work_area) {
        LoopjPost config = new LoopjPost(2400000);
        config.setDeviceType("android");
        config.setWorkArea(work_area);

        config.setAppVersionToken(AppFinalCfg.getAppVersionToken());
        config.setAppVersionId(AppFinalCfg.getAppVersionId());
        config.setClientVersionId(AppFinalCfg.getClientVersionId());

        config.setAppId(AppCfg.getAppId() + "");
        config.setDeviceId(DeviceCfg.getDeviceId());

        // These are flag checks, not null checks, so Cfg.getUser() and Cfg.getProfil() must be
        // non-null whenever their flag is true.
        if (Cfg.userSession) {
            config.setUserSessionToken(Cfg.getUser().getUserSessionToken());
            config.setUserId(Cfg.getUser().getId() + "");
        }

        if (Cfg.profilSession) {
            config.setProfilId(Cfg.getProfil().getId() + "");
        }
        return config;
    }

    public static LoopjPost dashbord() {
        LoopjPost config = main("dashbord");
        return config;
    }

    public static LoopjPost app() {
        LoopjPost config = main("app");
        return config;
    }

    public static LoopjPost onlyApp() {
        LoopjPost config = main("onlyApp");
        return config;
    }

    /**
     * Unlike main, this sets the user id whenever a user object exists, even with Cfg.userSession
     * false. The session token is still added only under that flag.
     */
    public static LoopjPost onlyWeUser() {
        LoopjPost config = main("onlyWeUser");
        if (Cfg.getUser() != null) {
            config.setUserId(Cfg.getUser().getId() + "");
        }
        return config;
    }

    /**
     * Same as onlyWeUser() but replaces the app id that main took from AppCfg; because the Long is
     * joined to an empty string, a null app_id becomes the text "null".
     */
    public static LoopjPost onlyWeUser(Long app_id) {
        LoopjPost config = main("onlyWeUser");
        config.setAppId(app_id + "");
        if (Cfg.getUser() != null) {
            config.setUserId(Cfg.getUser().getId() + "");
        }
        return config;
    }

    public static LoopjPost onlyUser() {
        LoopjPost config = main("onlyUser");
        return config;
    }

    public static LoopjPost quest() {
        LoopjPost config = main("quest");
        return config;
    }

    public static LoopjPost profil() {
        LoopjPost config = main("profil");
        return config;
    }

    /**
     * Keeps main's "app" work area and session fields, replacing only the app id.
     */
    public static LoopjPost app(Long app_id) {
        LoopjPost config = main("app");
        config.setAppId(app_id + "");
        return config;
    }


    /**
     * Every id here comes from the draft cfg rather than the shared state, and no client version
     * id is set. Cfg.getUser() must be non-null because its session token is read with no check.
     */
    public static LoopjPost sendPost(DraftPostServerCfg cfg) {

        LoopjPost config = new LoopjPost(2400000);
        config.setDeviceType("android");
        config.setWorkArea("sendPost");

        config.setAppId(cfg.getAppId() + "");
        config.setAppVersionToken(cfg.getAppVersionToken());
        config.setAppVersionId(cfg.getAppVersionId());
        config.setDeviceId(cfg.getDeviceId());

        config.setUserSessionToken(Cfg.getUser().getUserSessionToken());
        config.setUserId(cfg.getUserId() + "");

        config.setProfilId(cfg.getProfilId() + "");
        return config;
    }

    /**
     * The async and sync builders differ only in calling aSyncClient or syncClient on a fresh
     * LoopjPost. Both also add the post id taken from cfg.
     */
    public static LoopjPost sendPostAsync(ItemServerCfg cfg) {
        LoopjPost config = new LoopjPost().aSyncClient(2400000);
        config.setDeviceType("android");
        config.setWorkArea("sendPostAsync");

        config.setAppId(cfg.getAppId() + "");
        config.setAppVersionToken(cfg.getAppVersionToken());
        config.setAppVersionId(cfg.getAppVersionId());
        config.setDeviceId(cfg.getDeviceId());

        config.setUserSessionToken(Cfg.getUser().getUserSessionToken());
        config.setUserId(cfg.getUserId() + "");

        config.setProfilId(cfg.getProfilId() + "");
        config.setPostId(cfg.getPostId() + "");
        return config;
    }

    public static LoopjPost sendPostSync(ItemServerCfg cfg) {
        LoopjPost config = new LoopjPost().syncClient(2400000);
        config.setDeviceType("android");
        config.setWorkArea("sendPostAsync");

        config.setAppId(cfg.getAppId() + "");
        config.setAppVersionToken(cfg.getAppVersionToken());
        config.setAppVersionId(cfg.getAppVersionId());
        config.setDeviceId(cfg.getDeviceId());

        config.setUserSessionToken(Cfg.getUser().getUserSessionToken());
        config.setUserId(cfg.getUserId() + "");

        config.setProfilId(cfg.getProfilId() + "");
        config.setPostId(cfg.getPostId() + "");
        return config;
    }

}
