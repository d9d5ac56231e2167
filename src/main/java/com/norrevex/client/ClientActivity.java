/*
 * Runs the startup sequence that shows a blurred app icon, signs the device or user in, loads
 * menus and then hands off to Cfg.launch or Cfg.launchGuest. onCreate stores itself, its intent
 * and a Firebase helper in static fields, then calls appControl (version check) or goOn directly.
 * goOn runs first(), which prepares Firebase, applies cached menus, fixes the session flag and
 * calls loginControl. Its response fills Cfg and ends in profilControl/loginProfile or go, each of
 * which finishes in go. Every static method relies on onCreate having set context, activity,
 * intent and firebase first.
 */
package com.norrevex.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AppAllMenu;
import com.cybetec.client.AppCfg;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.DeviceCfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.LocalCache;
import com.cybetec.client.NewClass.AppControl;
import com.cybetec.client.NewClass.Login;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.error.ShowError;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.settings.MyContextWrapper;

import cz.msebera.android.httpclient.Header;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

public class ClientActivity extends AppCompatActivity {
    public static final String TAG = "ClientActivity";
    /**
     * Cache key for this app's menus, e.g. app id 42 gives "app_menus_42"; setApp and onCreate's
     * else branch rebuild it because the app id can change after this initializer ran.
     */
    public static String MENUS = "app_menus_" + AppCfg.getAppId();
    ImageView splash;

    public static Context context;
    public static Activity activity;

    public static Intent intent;
    /**
     * Set in first() from Cfg.userSession and read by loginControl to pick endpoint and
     * parameters; go() reads the session again into a local of the same name instead of using this
     * field.
     */
    public static boolean session = false;
    /**
     * From the "auto_create" extra; picks the fast-account endpoint only when there is no session
     * and a device id is known.
     */
    public static boolean autoCreate = false;
    /**
     * Sent to the server in loginControl: -1 when no menus are cached, otherwise the cached menu's
     * own refresh value.
     */
    public static int menu_refresh = 0;
    /**
     * Sent as the token_refresh parameter of the login request.
     */
    public static boolean token_refresh = false;

    public static boolean initApp = true; //ilk login mi, yoksa başka app de oturum açan birinin geçişi mi
    public static boolean initFirebase = false; // ilk loginde cagirmayacağız fcm başka yerlerde cağiracağız.
    /**
     * Built in onCreate with the current initFirebase value; first() and go() assume it is already
     * set.
     */
    private static Firebase firebase = null;



    /**
     * Created anew by controlAppMenus; setMenus saves through it, so controlAppMenus must run
     * before any setMenus call.
     */
    public static LocalCache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");

        setContentView(R.layout.activity_client);
        // Reset so the count left from an earlier run isn't shown until a successful login refills
        // it from the user.
        Cfg.userFollowingCount = 0;
        splash = (ImageView) findViewById(R.id.splash);

        // Static copies let the static methods and the HTTP callbacks reach the activity and its
        // intent.
        ClientActivity.context = this;
        ClientActivity.activity = this;
        intent = getIntent();

        AppCfg.setClientPackage(context.getApplicationContext().getPackageName());

        // Must run before loginControl, which sends the device id and chooses the endpoint by
        // whether it is null.
        setAndroidId();

        // Both extras default to false, so a plain launch without them takes the else branch
        // below.
        autoCreate = intent.getBooleanExtra("auto_create", false);
        initApp = intent.getBooleanExtra("init_app", false);

        setUi();

        // With initApp the helper gets initFirebase false, so first() skips Firebase init and go()
        // changes no topics, while setToken still stores the token; otherwise Firebase is fully
        // set up and the app's menus and state are cleared before MENUS is rebuilt.
        if (initApp) {
            initFirebase = false;
            firebase = new Firebase(ClientActivity.context, initFirebase);
            token_refresh = false;
            setApp();
        } else {
            initFirebase = true;
            firebase = new Firebase(ClientActivity.context, initFirebase);
            Cfg.appMenus.clear();
            Cfg.clearApp();
            MENUS = "app_menus_" + AppCfg.getAppId();
        }


        // The version check runs first when isOriginApp; goOn is then reached from appControl's
        // success path or from the error screen's "goOn" reply in onActivityResult.
        if (AppCfg.isOriginApp()) {
            appControl();
        } else {
            goOn();
        }
    }

    /**
     * Shared entry point for onCreate, appControl and onActivityResult.
     */
    public static void goOn() {
        Log.d(TAG, "goOn: ");
        Log.d(TAG, "onCreate: initApp " + initApp);

        first();
    }


    /**
     * Final step of every login path: subscribes to the user or guest topic for the current
     * session, then launches the matching screen with the original intent.
     */
    public static void go() {
        boolean session = Cfg.userSession(context);
        firebase.subscribeToTopic(session);

        if (session) {
            Log.d(TAG, "go: true");
            Cfg.launch(ClientActivity.activity, ClientActivity.intent);
        } else {
            Cfg.launchGuest(ClientActivity.activity, ClientActivity.intent);
        }
    }


    /**
     * Each Firebase step has its own try so one failure doesn't skip the rest. controlAppMenus
     * runs before loginControl so the cache exists and menu_refresh is set before being sent, and
     * session is decided before loginControl uses it to pick the endpoint.
     */
    public static void first() {

        if (initFirebase) {
            try {
                firebase.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                firebase.allDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            firebase.setToken(initApp);
        } catch (Exception e) {
            e.printStackTrace();
        }


        controlAppMenus();

        if (Cfg.userSession(ClientActivity.context)) {
            session = true;
        } else {
            session = false;
        }

        Log.d(TAG, "onCreate: session " + session);

        loginControl();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Loads the small app icon blurred with radius 25 into the splash view.
     */
    public void setUi(){
        Glide.with(context)
                .load(ImageUrl.getSmall(AppCfg.getAppIcon()))
                .bitmapTransform(new BlurTransformation(context, 25))
                .crossFade()
                .into(splash);
    }

    /**
     * Only fills the device id when none is stored; if this throws, the id stays null and
     * loginControl omits device_id and device_name.
     */
    public static void setAndroidId() {
        try {
            if (DeviceCfg.getDeviceId() == null) {
                String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                DeviceCfg.setDeviceId(androidId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setApp() {

        AppCfg.setClientPackage(context.getApplicationContext().getPackageName());

        // Falls back to the current app id when the "app_id" extra is absent; the string extras
        // become null if missing.
        AppCfg.setAppId(intent.getLongExtra("app_id", AppCfg.getAppId()));
        AppCfg.setAppName(intent.getStringExtra("appName"));
        AppCfg.setClientSlug(intent.getStringExtra("client_slug"));

        Cfg.appMenus.clear();
        // Rebuilt after the id change so menus are read and saved under the new app's key.
        MENUS = "app_menus_" + AppCfg.getAppId();
        Log.d(TAG, "setApp: Cfg.appId " + AppCfg.getAppId());
        Log.d(TAG, "setApp: Cfg.appName " + AppCfg.getAppName());
        Log.d(TAG, "setApp: Cfg.clientSlug " + AppCfg.getClientSlug());
        Log.d(TAG, "setApp: MENUS " + MENUS);
        Log.d(TAG, "setApp: Cfg.clientPackage " + AppCfg.getClientPackage());
    }

    /**
     * Sends the push token and profile id; a parsed profile with an id becomes Cfg's profile, is
     * stored as JSON under Cfg.getProfilKey and announced in a toast. go() runs after any
     * successful parse, but only from onSuccess, and an exception in parsing skips it.
     */
    public static void loginProfile(final Profil entry) {
        LoopjPost loopjPost = Cook.app();
        final RequestParams params = new RequestParams();
        Log.d(TAG, "Refreshed token " + Cfg.getToken(context));
        params.add("push_code", Cfg.getToken(context));
        params.add("profil_id", entry.getId() + "");

        Log.i(TAG, "loginProfile url = https://api.service.example/api/loginProfile" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("https://api.service.example/api/loginProfile", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "loginProfile onSuccess url = https://api.service.example/api/loginProfile" + params.toString());
                        final Shared mpref = new Shared(context);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        final Gson gson = gsonBuilder.create();
                        final Profil entry = gson.fromJson(response.toString(), Profil.class);
                        // A response without an id leaves the stored profile unchanged.
                        if (entry != null && entry.getId() != null) {
                            Cfg.setProfil(entry);
                            mpref.newEntry(Cfg.getProfilKey(), gson.toJson(entry));
                            String profilSession = mpref.getString(Cfg.getProfilKey());
                            Toast.makeText(context, context.getString(R.string.selected_profil, entry.getName()), Toast.LENGTH_LONG).show();
                            Log.i(TAG, "profilSession() " + profilSession);
                        }
                        go();
                    } catch (Exception e) {
                        Log.d(TAG, "loginProfile: catch " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }


    /**
     * Needs Cfg.login from loginControl. Without a profile session, a user with a main profile is
     * logged into it through loginProfile; every other case goes straight to go().
     */
    public static void profilControl() {
        Log.d(TAG, "profilControl: 1");
        if (!Cfg.profilSession(context)) {
            if (Cfg.login.getUser().getMainProfil() != null) {
                Log.d(TAG, "profilControl: 2");
                loginProfile(Cfg.login.getUser().getMainProfil());
            } else {
                Log.d(TAG, "profilControl: 3");
                go();
            }
        } else {
            Log.d(TAG, "profilControl: 4");
            go();
        }
    }

    /**
     * Removes all WebView cookies, asynchronously with no callback on API 21 and above,
     * synchronously with the older call below that; CookieSyncManager.createInstance is needed
     * before CookieManager on older versions.
     */
    public static void clearCache() {
        Log.d(TAG, "deleteAllCache: ");
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }


    /**
     * Sends the app version id and token; if a newer store version exists or the app can't be
     * used, ShowError.appControl is shown instead of continuing. Parse errors and both onFailure
     * overloads show a connection error, and no network shows internetNotAvailable.
     */
    public static void appControl() {
        RequestParams params = new RequestParams();
        params.put("app_version_id", AppFinalCfg.getAppVersionId());
        params.put("app_version_token", AppFinalCfg.getAppVersionToken());

        final LoopjPost loopjPost = Cook.onlyApp();
        if (Connection.Connection(context)) {
            loopjPost.get("https://api.service.example/api/appControl", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, response.toString());

                    try {

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        final AppControl appControl = gson.fromJson(response.toString(), AppControl.class);

                        if (appControl.newVersionIsAvaibleInStore() || !appControl.canBeUsed()) {
                            ShowError.appControl(activity, response.toString(), " " + loopjPost.getFullUrl());
                        } else {
                            goOn();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: catch " + e.toString());
                        ShowError.connectionFailed(activity, e.toString() + " " + loopjPost.getFullUrl());
                    }
                }

                // JsonHttpResponseHandler calls this overload for non-JSON error bodies and the
                // next one for JSON error bodies, so both are handled alike.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }
            });
        } else {
            ShowError.internetNotAvailable(activity);
        }
    }

    /**
     * Endpoint choice: only when there is no session, a device id exists and autoCreate is true is
     * newcreateFastAccount used, e.g. no session, device id known, auto_create true; every other
     * case posts to newloginWithId. A session adds user_id and token.
     */
    public static void loginControl() {
        RequestParams params = new RequestParams();
        String deviceId = DeviceCfg.getDeviceId();
        String deviceName = DeviceCfg.getDeviceName(context);

        params.put("token_refresh", token_refresh);

        String url = "";

        if (session) {
            params.put("user_id", Cfg.getUser().getId());
            params.put("token", Cfg.getUser().getUserSessionToken());
            url = "https://api.service.example/api/newloginWithId";
        } else if (deviceId == null) {
            url = "https://api.service.example/api/newloginWithId";
        } else if (autoCreate) {
            url = "https://api.service.example/api/newcreateFastAccount";
        } else {
            url = "https://api.service.example/api/newloginWithId";
        }

        // is_cybetec is sent only when Cfg.isCybetec returns true.
        if (Cfg.isCybetec(context)) {
            params.put("is_cybetec", true);
        }

        if (deviceId != null) {
            params.put("device_id", deviceId);
            params.put("device_name", deviceName);
        }
        // Asks the server for menus, passing menu_refresh (-1 when nothing is cached).
        params.put("get_menus", true);
        params.put("menu_refresh", menu_refresh);
        params.put("push_code", Cfg.getToken(context));


        final LoopjPost loopjPost = Cook.onlyApp();
        loopjPost.setSubTag(TAG);
        if (Connection.Connection(context)) {
            loopjPost.post(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, "onSuccess status " + statusCode);
                    try {
                        final Shared mpref = new Shared(context);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        // Stored in Cfg.login before anything else because profilControl reads it
                        // later.
                        Cfg.login = gson.fromJson(response.toString(), Login.class);


                        // Config, menus, following data and device user count are applied whether
                        // or not the login succeeded.
                        Cfg.setAppConfig(context, Cfg.login.getAppConfig(), Cfg.login.getAppAd(), Cfg.login.getExtraApi());

                        setMenus(Cfg.login.getAppAllMenu());
                        Cfg.userAppFollowing = Cfg.login.getUserAppFollowing();

                        DeviceCfg.setDeviceUsersCount(Cfg.login.getDeviceUsersCount());


                        // On success the user is stored as JSON under "user" and profile login
                        // runs if the server requests it; on failure the session is logged out,
                        // cookies cleared, and go() continues as guest.
                        if (Cfg.login.getSuc()) {
                            Log.d(TAG, "getUser: " + Cfg.login.getUser().toString());
                            Cfg.setUser(Cfg.login.getUser());
                            Log.d(TAG, "getUser: " + Cfg.getUser().toString());
                            mpref.newEntry("user", gson.toJson(Cfg.login.getUser()));

                            Cfg.userFollowingCount = Cfg.getUser().getUserFollowingCount();

                            String userSession = mpref.getString("user");
                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                            Log.i(TAG, "profilSession() " + (userSession != null));
                            if (Cfg.login.getProfilLogin()) {
                                profilControl();

                            } else {
                                go();
                            }
                        } else {
                            Cfg.logoutSession(context);
                            clearCache();
                            go();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: catch " + e.toString());
                        ShowError.connectionFailed(activity, e.toString() + " " + loopjPost.getFullUrl());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }
            });
        } else {
            ShowError.internetNotAvailable(activity);
        }
    }


    /**
     * Applies cached menus at once when present and sends their refresh value; with no cache,
     * menu_refresh becomes -1 so the server sends menus.
     */
    public static void controlAppMenus() {
        cache = new LocalCache(context);

        Log.d(TAG, "controlAppMenus: " + MENUS);

        AppAllMenu entry = cache.getMenusCache(MENUS);

        if (entry == null) {
            menu_refresh = -1;
        } else {
            menu_refresh = entry.getMenuRefresh();
            setMenus(entry);
        }
    }

    /**
     * Null is ignored. Cfg.appMenus is filled only when empty, but the entry is always saved: if 5
     * cached menus were loaded at startup and the server sends 6, this run keeps 5 while the cache
     * now holds 6 for the next launch.
     */
    public static void setMenus(AppAllMenu entryMenu) {

        if (entryMenu != null) {
            Cfg.setMainTab(entryMenu.getMainTab(), context);

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();

            if (Cfg.appMenus.size() == 0) {
                Cfg.appMenus.clear();
                Cfg.appMenus.addAll(entryMenu.getAppMenus());
            } else {
                Log.d(TAG, "controlAppMenus: 4");
            }
            cache.save(MENUS, gson.toJson(entryMenu));
        }
    }

    /**
     * super is wrapped so its exceptions don't stop the handling below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d(TAG, "onActivityResult:1 " + requestCode);
            // Only an OK result from the error screen is handled: "goOn" restarts the flow, "exit"
            // or any other message finishes; null data or a missing message throws and is caught,
            // doing nothing.
            if (resultCode == RESULT_OK) {

                if (requestCode == Codes.START_ERROR_ACTIVITY_FROM_CFG) {
                    String message = data.getStringExtra("subject_1");
                    Log.d(TAG, "onActivityResult: message " + message);
                    if (message.equals("exit")) {
                        activity.finish();
                    } else if (message.equals("goOn")) {
                        goOn();
                    } else {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
