/*
 * Runs the app's main screen: a drawer layout with a toolbar, a header tab strip, an optional
 * right drawer, a footer and one content frame, R.id.tab_frame, that nearly every navigation
 * method fills through setFragment. Views, context and navigation state sit in public static
 * fields that setUi assigns, so the many static show and go methods can be called from other
 * classes once an instance has run setUi. onCreate builds the UI, sends drafts, optionally clears
 * state, then first() picks a login path, loads the home fragment through go() and builds the
 * menus and tabs. fragmentCount, first and lastFragment track back-stack use, and onBackPressed
 * reads fragmentCount to choose between popping and finishing. Results from settings, profile
 * change, login and client screens return through onActivityResult, which rebuilds the screen or
 * starts a two-step token login against the server.
 */
package com.cybetec.client.main_view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.global.ad.Init;
import com.global.ad.change.GetBanner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AdCfg;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.DeviceCfg;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.NewClass.Login;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.PerCfg;
import com.cybetec.client.R;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.User.ProfilFragment;
import com.cybetec.client.UserNotifactions;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.explore_apps.ExploreAppsActivity;
import com.cybetec.client.explore_apps.FollowApp;
import com.cybetec.client.hashtag.TextHelper;
import com.cybetec.client.helper.AccountChange;
import com.cybetec.client.main_view.Class.Tab;
import com.cybetec.client.main_view.Fragment.TabFragment;
import com.cybetec.client.main_view.Fragment.WebViewFragment;
import com.cybetec.client.main_view.MainFooter;
import com.cybetec.client.main_view.Post.ContainerListFragment;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.RefreshFooter;
import com.cybetec.client.main_view.WeMainFragment;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.navigation.LeftNavigation;
import com.cybetec.client.new_post.Conteiner.ConPost;
import com.cybetec.client.new_post.NewPostActivity;
import com.cybetec.client.new_post.SendPostSync;
import com.cybetec.client.notifaction.Notifaction;
import com.cybetec.client.notifaction.NotifactionListFragment;
import com.cybetec.client.send_post.ItemList;
import com.cybetec.client.settings.MyContextWrapper;
import com.cybetec.client.settings.SettingsActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    public static final String TAG = "TabActivity";
    /**
     * Values of the WHERE intent extra; go() reads WHERE and opens a post, the notification list,
     * a conversation, the new post screen or the moderation list for 1 to 5, and for 0 handles the
     * intent's data URI instead.
     */
    public static final int SHOW_POST = 1;
    public static final int SHOW_NOTIFACTION = 2;
    public static final int SHOW_CON = 3;
    public static final int NEW_POST = 4;
    public static final int SHOW_MODERATION = 5;
    /**
     * Every view and context field below is overwritten by setUi, so static methods always act on
     * the instance that most recently ran setUi.
     */
    public static NavigationView navigationLeft;
    public static NavigationView navigationRight;
    public static DrawerLayout drawer;
    /**
     * goExtra resets both fields to empty once it has routed a notification or profile payload,
     * and leaves them as they are when nothing matched.
     */
    public static String extraType = "";
    public static String extraData = "";
    /**
     * allClear calls allClear on this list and then drops the reference; goHome assigns it only
     * when there is no main tab.
     */
    public static PostListFragment postListFragment = null;
    public static ProfilFragment profilFragment = null;
    public static Context context;
    public static ImageView leftMenu;
    public static ImageView rightMenu;
    public static RefreshFooter refreshFooter;
    public static Button follow_app;
    public static RelativeLayout bannerView;
    public static Activity activity;
    public static Menu menu_2;
    public static FragmentManager fragmentManager;
    /**
     * setTabs refills both lists from the menus named "header_tab" and "right_tab" in
     * Cfg.appMenus; getMoreInfo searches header.
     */
    public static List<Tab> header = new ArrayList<>();
    public static List<Tab> right = new ArrayList<>();
    public static PercentRelativeLayout rightTab;
    public static Intent intent;
    /**
     * Read from the "guest" extra and true when absent; when there is no session and guest is
     * false, first() sends the user to the profile change screen.
     */
    public static boolean guest = true;
    /**
     * getActiveFragmentTag turns null into an empty string, so getFollowCount can call equals on
     * the result without a null check.
     */
    public static String activeFragmentTag = null;
    public static AppBarLayout appBarLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static Toolbar toolbar;
    public static View mainView;
    /**
     * Intent extra keys; go() reads WHERE, POST_ID and CON_ID, and goExtra compares its type
     * argument against NOTIFACTION_DATA and PROFIL_DATA.
     */
    public static final String POST_ID = "post_id";
    public static final String CON_ID = "con_id";
    public static final String ITEM_ID = "sub_item_id";
    public static final String WHERE = "where";
    public static final String NOTIFACTION_DATA = "notifaction_data";
    public static final String PROFIL_DATA = "profil_data";
    public static final String TYPE = "type";
    public static final String OTHER_ID = "other_id";
    public static final String APP_ID = "appId";
    /**
     * Incremented by every setFragment call and decremented by each back press that pops; once it
     * drops below zero the next back press finishes the activity.
     */
    public static int fragmentCount = 0;
    /**
     * The last non-null fragment given to setFragment; allClear sets it back to null.
     */
    public static Fragment lastFragment = null;
    /**
     * While true, setFragment replaces the content without adding to the back stack and then sets
     * this false, so the first screen has nothing beneath it.
     */
    public static boolean first = true;
    private static boolean isActive = false;
    /**
     * Cached footer view; initMainFooter clears it so getMainFooter looks the view up again in the
     * current layout.
     */
    private static MainFooter mainFooter = null;
    /**
     * Both hold absolute app bar offsets in pixels from the offset listener; the maximum is the
     * largest offset seen since setUi last reset it.
     */
    private static int maxAppBarOffset = 0;
    private static int appBarOffset = 0;
    /**
     * Taken from the "refresh" extra and true when absent; when true, onCreate clears all shared
     * navigation state before first().
     */
    boolean refresh;

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // isActive() lets other classes see whether this screen is in the foreground.
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        isActive = true;

        // SendPostSync is created in setUi; each resume calls init on it again when it exists.
        if (Cfg.getSendPostSync() != null) {
            Cfg.getSendPostSync().init();
        }

        // The follow count is rechecked only for a logged-in user of the Cybetec origin app who
        // follows fewer than the minimum.
        if (Cfg.isCybetec(context) && AppCfg.isOriginApp() && Cfg.userFollowingCount < Cfg.minFollowingCount) {
            if (Cfg.userSession) {
                getFollowCount();
            }
        }
        // The "app_id" extra defaults to 0, and the string comparison then matches "0" with "0",
        // so refreshTabActivity runs on every resume of an intent that carries no app id.
        Long id = getIntent().getLongExtra("app_id", 0);
        Log.d(TAG, "onResume: APP_ID " + id);
        if (String.valueOf(id).equals(String.valueOf(0))) {
            refreshTabActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // The cached footer belongs to this activity's layout, so it is dropped to force a fresh
        // lookup in the next instance.
        isActive = false;
        initMainFooter();
    }

    public static boolean isActive() {
        return isActive;
    }

    public static void allClear() {
        if (postListFragment != null) {
            postListFragment.allClear();
        }
        // Sets fragmentCount to -1, then resets the notification counts and replaces both tab
        // lists with new empty ones.
        removeAll();
        Cfg.userNotifactions = new UserNotifactions();
        postListFragment = null;
        lastFragment = null;
        header = new ArrayList<>();
        right = new ArrayList<>();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything else uses it, so resources for this activity
        // resolve through MyContextWrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        // requestWindowFeature must run before any content is added, hence before setContentView
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            // A failure to set the keep-screen-on flag is printed and does not stop creation.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // setUi looks up views from this layout, so the content view has to be set first.
        setContentView(R.layout.activity_tab);

        // setUi must run before sendDraft, because it creates SendPostSync when none exists and
        // sendDraft calls init on it.
        setUi();

        sendDraft();

        // Makes the first fragment of this instance replace the frame without a back-stack entry.
        first = true;

        refresh = getIntent().getBooleanExtra("refresh", true);

        guest = getIntent().getBooleanExtra("guest", true);
        Log.d(TAG, "getAppConfig: AppCfg.appId " + AppCfg.getAppId());
        // With the default refresh of true, all static navigation state from an earlier instance
        // is cleared before first() rebuilds it.
        if (refresh) {
            allClear();
        }
        first();

        accountControl();
    }

    /**
     * Uses the static intent, which setUi set to the launch intent; go() calls this only when
     * WHERE is 0 and clears the data afterwards so the same URI is not opened again.
     */
    private static void getData() {
        Log.d(TAG, "getData: ");
        try {
            // Any exception while reading or opening the URI is logged and ignored.
            Uri uri = intent.getData();
            Log.d(TAG, "getData: " + uri);
            if (uri != null) {
                IntentCfg.showUrl(context, uri.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getData: " + e.toString());
        }
    }

    public static RefreshFooter getRefreshFooter() {
        return refreshFooter;
    }


    /**
     * Binds the static views and their listeners; it runs from onCreate and again from
     * refreshTabActivity, so each listener is set anew and the app bar offsets and footer cache
     * reset on every call.
     */
    public void setUi() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(AppCfg.getAppName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Clicked");
                // Tapping the toolbar title returns to the home content through goHome.
                goHome();
            }
        });
        setSupportActionBar(toolbar);

        // The content root is kept as the anchor view for the snackbar in accountControl.
        mainView = getWindow().getDecorView().findViewById(android.R.id.content);
        // context, activity and intent now point to this instance and are read by every static
        // method.
        context = this;
        activity = this;
        intent = getIntent();

        isActive = true;

//        call before any new set fragment
        if (Cfg.getSendPostSync() == null) {
//            sending post
            Cfg.setSendPostSync(new SendPostSync(activity, context));
        }

        // setFragment does nothing while fragmentManager is null, so fragments requested before
        // this line are not shown.
        fragmentManager = getSupportFragmentManager();
        leftMenu = findViewById(R.id.menu_left);
        rightMenu = findViewById(R.id.menu_right);
        follow_app = findViewById(R.id.follow_app);
        refreshFooter = findViewById(R.id.refresh);
        // The follow button appears only for a logged-in user in the Cybetec build who does not
        // yet follow this app. The check below hides it anyway in the origin app. A click sets the
        // flag and hides the button before the request, and the response is not read.
        if (Cfg.userSession && Cfg.isCybetec(context)) {
            if (Cfg.userAppFollowing) {
                follow_app.setVisibility(View.GONE);
            } else {
                follow_app.setVisibility(View.VISIBLE);
                follow_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cfg.userAppFollowing = true;
                        follow_app.setVisibility(View.GONE);
                        setUserFollowApp();
                    }
                });
            }
        }
        if (Cfg.isCybetec(context) && AppCfg.isOriginApp()) {
            follow_app.setVisibility(View.GONE);
        }

        coordinatorLayout = findViewById(R.id.coordinator_layout);
        bannerView = findViewById(R.id.banner_view);
        navigationRight = findViewById(R.id.nav_view_right);
        navigationLeft = findViewById(R.id.nav_view_left);
        drawer = findViewById(R.id.drawer_layout);
        rightTab = findViewById(R.id.right_tab);
        appBarLayout = findViewById(R.id.app_bar);

        // Both drawers report item clicks to onNavigationItemSelected of this activity.
        navigationRight.setNavigationItemSelectedListener(this);
        navigationLeft.setNavigationItemSelectedListener(this);

        // The right menu button opens the right drawer when it is closed and closes it when it is
        // open.
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(navigationRight)) {
                    drawer.closeDrawer(navigationRight);
                } else {
                    drawer.openDrawer(navigationRight);
                }
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Offsets and the footer cache are reset before the listener is added, so a repeated setUi
        // starts from an expanded bar.
        appBarOffset = 0;
        maxAppBarOffset = 0;
        initMainFooter();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is negative while the bar collapses; for example verticalOffset -120
                // gives appBarOffset 120, and maxAppBarOffset becomes 120 if it was lower.
                int offsetAbsolute = verticalOffset < 0 ? verticalOffset * -1 : verticalOffset;
                appBarOffset = (offsetAbsolute);
                // The maximum only grows, so the threshold in mainFooterVisible is based on the
                // deepest collapse seen since the last reset.
                if (maxAppBarOffset < appBarOffset) {
                    maxAppBarOffset = appBarOffset;
                }
                mainFooterVisible();
            }

        });
    }

    /**
     * Posts the app id with the user client from Cook.onlyUser; the follow button's click handler
     * has already set userAppFollowing and hidden the button before this runs.
     */
    public void setUserFollowApp() {
        LoopjPost client = Cook.onlyUser();
        RequestParams params = new RequestParams();
        params.put("app_id", AppCfg.getAppId());
        // Without a connection no request is sent.
        if (Connection.Connection(context)) {
            client.post("https://api.example/api/setUserFollowApp", params,
                    new JsonHttpResponseHandler() {
                    });
        }
    }

    /**
     * Called from other classes; it sets the toolbar's top margin to the android_notifaction_line
     * dimension on Android M and later, and to zero on earlier versions.
     */
    public static void extra() {
        Log.d(TAG, "toolbar_extra: ");
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Both branches end with the layout params applied to the toolbar, so the margin change
        // takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.android_notifaction_line), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
            toolbar.setLayoutParams(params);
        }
        toolbar.setLayoutParams(params);
    }


    private static void initMainFooter() {
        mainFooter = null;
    }

    /**
     * Looks the footer up lazily in the current activity and passes it the activity only on that
     * first lookup after a reset; it needs the layout to be inflated.
     */
    private static MainFooter getMainFooter() {
        if (mainFooter == null) {
            // The lookup uses the static activity, so the view comes from the instance that last
            // ran setUi.
            mainFooter = activity.findViewById(R.id.main_footer_frame);
            mainFooter.setActivity(activity);
        }
        return mainFooter;
    }

    /**
     * The footer shows while the bar is fully expanded or collapsed by less than a quarter of the
     * largest offset seen; with a maximum of 200 the limit is 50, so offset 30 shows it, and
     * offsets 50 or 120 hide it.
     */
    private void mainFooterVisible() {
        boolean visible = true;
        // Offset 0 means fully expanded, and the footer stays visible even before any maximum is
        // known.
        if (appBarOffset != 0) {
            int suggest = maxAppBarOffset / 4;
            if (suggest - appBarOffset > 0) {
                visible = true;
            } else {
                visible = false;
            }
        }

        getMainFooter().setVisible(visible);
    }

    /**
     * With a user session the left button toggles the left drawer and a LeftNavigation is built
     * with handlers for profile change, apps, new app and settings; without a session the button
     * is hidden and the drawer gets no content here.
     */
    public static void setLeftMenu() {

        if (Cfg.userSession) {
            leftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(navigationLeft)) {
                        drawer.closeDrawer(navigationLeft);
                    } else {
                        drawer.openDrawer(navigationLeft);
                    }
                }
            });
            // LeftNavigation receives the shared activity, context and left navigation view, and
            // init runs only after every handler has been set.
            final LeftNavigation leftNavigation = new LeftNavigation(activity, context, navigationLeft);
            leftNavigation.setChangeProfilClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goProfilChange(false);
                }
            });
            // Each menu handler returns false, so the item is not consumed and the menu's normal
            // click handling also runs.
            leftNavigation.setOpenAppsActivty(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Cfg.startAppsActivity(activity);
                    return false;
                }
            });
            leftNavigation.setOpenNewAppActivty(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Cfg.startNewAppActivity(activity);
                    return false;
                }
            });
            leftNavigation.setUserSettings(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    goSettings();
                    return false;
                }
            });
            leftNavigation.init();
        } else {
            // The left drawer can still be reached by swiping unless setTabs locks the drawers.
            leftMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only with a profile session and calls init on the SendPostSync that setUi created.
     */
    public static void sendDraft() {
        /**
         * send post at startup
         */
        if (Cfg.profilSession) {
            Cfg.getSendPostSync().init();
        }
    }

    /**
     * Removes all stored ItemList entries, then clears WebView cookies through clearCache.
     */
    public static void deleteAllCache() {
        Log.d(TAG, "deleteAllCache: ");
        new ItemList(context).removeAll();
        clearCache();
    }

    public static void clearCache() {
        Log.d(TAG, "deleteAllCache: ");
        // CookieSyncManager has to exist before CookieManager on older Android versions, so the
        // instance is created first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and later remove cookies asynchronously with no callback; older versions use the
        // synchronous call.
        if (Build.VERSION.SDK_INT >= 21)
            cookieManager.removeAllCookies(null);
        else
            cookieManager.removeAllCookie();

    }

    /**
     * The logged-in variant passes the profile id and app id to Init; both variants then try to
     * place a banner.
     */
    public static void setInit(Long profilId) {
        new Init(context, profilId, AppCfg.getAppId());
        setBanner();

    }

    /**
     * Used by first() when there is no user and profile session.
     */
    public static void setInit() {
        new Init(context).reInit();
        setBanner();
    }


    /**
     * A banner is added only when the container is still empty and the footer is not GONE, so
     * repeated calls do not stack banners.
     */
    public static void setBanner() {
        if (bannerView.getChildCount() <= 0
                && activity.findViewById(R.id.footer).getVisibility() != View.GONE) {
            if (AdCfg.isBanner()) {
                GetBanner banner = new GetBanner(context, bannerView, AdCfg.banner_type);
                banner.setAdmobId(AdCfg.admobBanner);
                banner.set();
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Closes whichever of the two drawers is open; each is checked separately.
     */
    public static void menusClose() {
        if (drawer.isDrawerOpen(navigationRight)) {
            drawer.closeDrawer(navigationRight);
        }
        if (drawer.isDrawerOpen(navigationLeft)) {
            drawer.closeDrawer(navigationLeft);
        }
    }

    /**
     * Sets ad init up first, then builds the home content through go(), sets fragmentCount to 0,
     * and only then closes the drawers and rebuilds the left menu and tabs. For example, after
     * go() leaves fragmentCount at -1, the line below raises it to 0, so the first back press pops
     * instead of finishing.
     */
    public static void first() {
        // not connected -> go login according to case
        if (!session()) {
            if (!guest) {
                goProfilChange(false);
            }
            setInit();
        } else {
            setInit(Cfg.getProfil().getId());
        }

        // go() runs allClear and goHome, so any content shown before is discarded.
        go();
        // Overrides the -1 that goHome leaves behind.
        fragmentCount = 0;
        menusClose();
        setLeftMenu();
        controlAppMenus();
    }

    /**
     * Only resets fragmentCount to -1, the value at which onBackPressed finishes the activity.
     */
    public static void removeAll() {
        fragmentCount = -1;
    }

    /**
     * A Cybetec origin app whose user follows fewer than the minimum gets WeMainFragment with
     * header and footer hidden. Otherwise header and footer come back and the main tab is shown,
     * or a default post list for id 0. It ends with fragmentCount at -1, so back exits from here.
     */
    public static void goHome() {
        if (Cfg.isCybetec(context) && AppCfg.isOriginApp() && Cfg.userFollowingCount < Cfg.minFollowingCount) {
            setFragment(WeMainFragment.newInstance());
            follow_app.setVisibility(View.GONE);
            activity.findViewById(R.id.header_frame).setVisibility(View.GONE);
            activity.findViewById(R.id.footer).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.header_frame).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.footer).setVisibility(View.VISIBLE);
            if (Cfg.getMainTab(context) != null) {
                setContent(Cfg.getMainTab(context));
            } else {
                postListFragment = PostListFragment.newInstance(0l, "tab", 0);
                setFragment(PostListFragment.newInstance(0l, "tab", 0));
            }
            // accountControl runs on every normal return home, so the account merge prompt can
            // show again each time.
            accountControl();
        }
        removeAll();

    }


    /**
     * Logs the number of app menus, then rebuilds both tab lists and drawer visibility through
     * setTabs.
     */
    public static void controlAppMenus() {
        Log.d(TAG, "controlAppMenus: " + Cfg.appMenus.size());
        setTabs();
    }


    /**
     * Parses data with Gson using the "M/d/yy hh:mm a" date format. A notification of type 1 opens
     * its post, types 2 and 3 open the profile, and type 5 opens the attached post; a PROFIL_DATA
     * payload opens that profile. Both extras are cleared only when a target was opened.
     */
    public static void goExtra(String type, String data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();
        // Type is compared against constant keys, so a null type throws here.
        if (type.equals(NOTIFACTION_DATA)) {
            Notifaction notifaction = gson.fromJson(data, Notifaction.class);
            if (notifaction.getType() == 1) {
                if (notifaction.getPostNotifaction() != null) {
                    showPost(notifaction.getPostNotifaction().getPostId());
                    extraData = "";
                    extraType = "";
                }
            } else if (notifaction.getType() == 2
                    || notifaction.getType() == 3) {
                // The profile menu is shown when the notification's show flag is false; for
                // example a type 3 notification with show true opens the profile without the menu.
                if (notifaction.getProfil() != null) {
                    showProfile(notifaction.getProfil().getId(),
                            !notifaction.getShow());
                    extraData = "";
                    extraType = "";
                }
            } else if (notifaction.getType() == 5 && notifaction.getPost() != null) {
                showPost(notifaction.getPost().getId());
                extraData = "";
                extraType = "";
            }
        } else if (type.equals(PROFIL_DATA)) {
            // Any other type value is ignored and leaves both extras set.
            Profil profil = gson.fromJson(data, Profil.class);
            if (profil != null) {
                showProfile(profil.getId());
                extraData = "";
                extraType = "";
            }
        }
    }


    /**
     * Clears state and shows home first, so anything opened from the intent below sits on top of
     * home in the back stack. For example WHERE 1 with POST_ID 42 shows home, then PostFragment
     * for 42, and back returns home.
     */
    public static void go() {
        allClear();
        goHome();
        // A profile session whose profile needs editing opens settings at the profile edit item.
        if (Cfg.profilSession) {
            if (Cfg.profilEdit()) {
                goSettings(R.id.nav_profile_edit);
            }
        }
        // The static intent is the launch intent unless a later setUi replaced it.
        int where = intent.getIntExtra(WHERE, 0);
        if (where == SHOW_POST) {
//        with post_id
            Long post_id = intent.getLongExtra(POST_ID, 0);
            // A missing POST_ID reads as 0, and nothing extra is opened then.
            if (post_id != 0) {
                showPost(post_id);

            }
        } else if (where == SHOW_NOTIFACTION) {
            setFragment(NotifactionListFragment.newInstance());

        } else if (where == SHOW_CON) {
            Long con_id = intent.getLongExtra(CON_ID, 0);
            message(con_id);
        } else if (where == NEW_POST) {
            newPost();
        } else if (where == SHOW_MODERATION) {
            showModerationPosts();
        }

//       if data intent
        if (where == 0) {
            // Only an intent without WHERE is treated as a link; the data is cleared so a rebuild
            // through first() does not open it again.
            getData();
            intent.setData(null);
        }
    }

    /**
     * Opens the conversation with the given id and 0 as the second argument.
     */
    public static void message(Long con_id) {
        setFragment(MessagesFragment.newInstance(con_id, 0l));
    }


    /**
     * True only when both the user session and the profile session exist.
     */
    public static boolean session() {
        return Cfg.userSession(context) && Cfg.profilSession(context);
    }

    public static void setActiveFragmentTag(String _activeFragmentTag) {
        activeFragmentTag = _activeFragmentTag;
        getActiveFragmentTag();
    }

    /**
     * Null becomes an empty string and is stored back, so later calls also return a non-null
     * value.
     */
    public static String getActiveFragmentTag() {
        if (activeFragmentTag == null) {
            activeFragmentTag = "";
        } else if (activeFragmentTag.equals("ConversationsFragment")) {
        } else if (activeFragmentTag.equals("WeMainFragment")) {
        }

        return activeFragmentTag;
    }


    /**
     * When PerCfg.isShow is set this returns false without any login check; otherwise it returns
     * what SessionCfg.goToLogin returns, and select acts only when the result is false.
     */
    public static boolean isShow() {
        return PerCfg.isShow ? false : SessionCfg.goToLogin(activity, context);
    }

    /**
     * Shows a post list keyed by the tab id with source "tab"; setContent passes the container's
     * sortBy as order.
     */
    public static void showTab(Long tab_id, int type, int order) {
        setFragment(PostListFragment.newInstance(tab_id, "tab", order));
    }


    public static void showCats(Long cat_id) {
        setFragment(PostListFragment.newInstance(cat_id, "category", 0));
    }


    /**
     * The hashtag goes through TextHelper.textToTag before it is used as the list key.
     */
    public static void showHashtags(String hashtag) {
        String s = TextHelper.textToTag(hashtag);
        Log.d(TAG, "showHashtags:  " + s);
        setFragment(PostListFragment.newInstance(s, "hashtag", 0));
    }

    public static void showContainerTab(Long tab_id, int type, String container) {
        setFragment(ContainerListFragment.newInstance(tab_id, type, container));
    }

    /**
     * PostFragment receives only the post id.
     */
    public static void showPost(Long post_id) {
        Log.d(TAG, "showPost: " + post_id);
        setFragment(PostFragment.newInstance(post_id));
    }


    /**
     * Setting first false makes this profile go onto the back stack even when it is the first
     * fragment of a fresh start.
     */
    public static void showProfile(Long user_id) {
        // profilFragment keeps the shown profile so onActivityResult can refresh it after a
        // profile edit.
        first = false;
        profilFragment = ProfilFragment.newInstance(user_id);
        setFragment(profilFragment);
        collapseAll();
    }

    public static void showProfile(Long user_id, boolean show_menu) {
        first = false;
        profilFragment = ProfilFragment.newInstance(user_id, show_menu);
        setFragment(profilFragment);
        collapseAll();
    }

    /**
     * Toggles the app bar: fully expanded at offset 0 it collapses, otherwise it expands.
     */
    public static void collapseAll() {
        Log.d(TAG, "collapseAll: ");
        // appBarOffset comes from the offset listener, so it reflects the last offset reported,
        // not a requested one.
        if (appBarOffset == 0) {
            collapse();
        } else {
            expand();
        }
    }

    public static void expand() {
        appBarLayout.setExpanded(true);
    }

    public static void collapse() {
        appBarLayout.setExpanded(false);
    }


    /**
     * Opens a container item once isShow() returns false: type 11 is a post, type 21 a tab and
     * type 31 a link; any other type does nothing.
     */
    public static void select(int type, ConPost data) {

        // Nothing happens when isShow() returns true.
        if (!isShow()) {
            if (type == 11) {
                // An item without an app counts as this app's post; otherwise AppCfg.isOriginApp
                // decides, and a post from another app starts the client activity, whose result
                // triggers refreshTabActivity.
                boolean sameApp = false;
                if (data.getApp() == null) {
                    sameApp = true;
                } else {
                    sameApp = AppCfg.isOriginApp(data.getApp().getId());
                }
                if (sameApp) {
                    showPost(data.getId());
                } else {
                    Cfg.startClientActivity(activity, context, Codes.START_CLIENT_ACTIVITY_FROM_CONTAINER_ITEM_ADAPTER, data.getApp(), data.getId());
                }
            } else if (type == 21) {
                // The tab goes through setContent, which picks the fragment by tab type.
                setContent(data.getTab());
            } else if (type == 31) {
                // show_web ends up true when the link should open outside the app; it stays false
                // if reading the URL throws.
                boolean show_web = false;
                try {
                    String youtubeUrl = "https://www.youtube.com";

                    if (data.getUrl().length() >= youtubeUrl.length()) {

                        String check = data.getUrl().substring(0, youtubeUrl.length());
                        show_web = check.contains("youtube.com");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (show_web) {
                    // youtube links are opened outside the app
                    IntentCfg.showUrl(context, data.getUrl());
                } else {
                    setFragment(WebViewFragment.newInstance(data.getUrl()));

                }

            }
        }
    }

    /**
     * Closes the right drawer, then opens content by tab type: 1 post list, 2 to 4 container
     * lists, 5 a single post, 6 a profile and 7 a site in a WebView; other types only close the
     * drawer.
     */
    public static void setContent(Tab data) {
        Log.d(TAG, "setContent: " + data.toString());
        int type = data.getType();
        Log.d(TAG, "setContent: id " + data.getId() + " getType " + data.getType());
        // GravityCompat.END is the right drawer that holds the right tabs.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        // Type 1 reads the container's sort order, so it needs a container on the tab.
        if (type == 1) {
//                by user tab
            showTab(data.getId(), 1, data.getContainer().getSortBy());

        } else if (type == 2) {

            // Types 2 to 4 pass the container to ContainerListFragment as JSON written with the
            // same date format the rest of this class parses with.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            showContainerTab(data.getId(), 2, gson.toJson(data.getContainer()));


        } else if (type == 3) {

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            showContainerTab(data.getId(), 3, gson.toJson(data.getContainer()));


        } else if (type == 4) {

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.create();
            showContainerTab(data.getId(), 4, gson.toJson(data.getContainer()));


        } else if (type == 5) {
            // Type 5 opens the tab's single post by its id.
            showPost(data.getSingular().getId());

        } else if (type == 6) {
            showProfile(data.getProfil().getId());
        } else if (type == 7) {
            Log.d(TAG, "setContent: " + data.getSite().getUrl());
            setFragment(WebViewFragment.newInstance(data.getSite().getUrl()));
        }
    }

    /**
     * Returns the first header tab whose id equals that fixed value, compared as strings, or null
     * when the list is null, nothing matches or an exception is thrown.
     */
    public static Tab getMoreInfo() {
        try {
            if (header == null) {
                return null;
            }
            // fixed id of the "more info" tab
            for (int i = 0; i < header.size(); i++) {
                // A tab with a null id throws here, and the catch then returns null.
                if (header.get(i).getId().toString().equals(String.valueOf(112457L))) {
                    return header.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Admins always get the right drawer; other users get it only when the app has right tabs. The
     * header and right frames are then refilled with fresh TabFragments.
     */
    public static void setTabs() {
        boolean right_show = false;

        // right_show starts from the admin flag, and the check below can only turn it on.
        right_show = ProfilType.isAdmin();


        // The lists are cleared in place; if several menus share a name, their tabs are appended
        // in menu order.
        header.clear();
        right.clear();
        for (int i = 0;
             i < Cfg.appMenus.size();
             i++) {
            // Menus with any other name are skipped.
            if (Cfg.appMenus.get(i).getName().equals("header_tab")) {
                Log.d(TAG, "setTabs: 1 " + Cfg.appMenus.get(i).getName());
                header.addAll(Cfg.appMenus
                        .get(i).getTabs());
            } else if (Cfg.appMenus.get(i).getName().equals("right_tab")) {
                Log.d(TAG, "setTabs: 2 " + Cfg.appMenus.get(i).getName());
                right.addAll(
                        Cfg.appMenus
                                .get(i).getTabs());
            }
        }

        if (header.size() == 0) {
        }

        // For example a non-admin with two right tabs gets the drawer, and with none it is hidden.
        if (!right_show) {
            if (right.size() != 0) {
                right_show = true;
            } else {
                right_show = false;
            }
        }

        // The lock mode without an edge applies to both drawers, so hiding the right drawer also
        // stops the left one from being swiped open.
        if (right_show) {
            rightMenu.setVisibility(View.VISIBLE);
            rightTab.setVisibility(View.VISIBLE);
            // LOCK_MODE_UNLOCKED restores swiping for both drawers.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            rightMenu.setVisibility(View.GONE);
            rightTab.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }


        // TabFragment gets true for the header frame and false for the right frame; both
        // transactions commit separately.
        fragmentManager.beginTransaction().replace(R.id.header_frame, TabFragment.newInstance(true)).commit();
        fragmentManager.beginTransaction().replace(R.id.right_frame, TabFragment.newInstance(false)).commit();
    }


    /**
     * Replaces the content frame and counts the change. Only the very first fragment after first
     * is set true skips the back stack, so each later call adds an entry that onBackPressed can
     * pop.
     */
    public static void setFragment(Fragment fragment) {
        // Before setUi has run, fragmentManager is null and the call has no effect.
        if (fragmentManager != null) {
            // The count rises even when fragment is null, though nothing is committed then.
            fragmentCount++;
            if (fragment != null) {
                lastFragment = fragment;
                // For example onCreate sets first true, goHome commits home without a back-stack
                // entry, and the next showPost adds an entry that back pops.
                if (first) {
                    fragmentManager.beginTransaction().replace(R.id.tab_frame, fragment).commit();
                    first = false;
                } else {
                    fragmentManager.beginTransaction().replace(R.id.tab_frame, fragment).addToBackStack(null).commit();
                }
            }

            getActiveFragmentTag();
        }

    }


    /**
     * super is not called, so the framework saves no view or fragment state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        Log.d(TAG, "onSaveInstanceState: ");

    }

    /**
     * Each request code is handled in its own branch; the ones before the follow-count check need
     * RESULT_OK and the rest run for any result code. Any exception in a branch is printed and the
     * rest of the handling is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The call to super is wrapped so an exception from fragment result dispatch does not stop
        // the handling below.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d(TAG, "onActivityResult: " + requestCode);

            // Only the request codes inside this block require RESULT_OK.
            if (resultCode == RESULT_OK) {
                if (requestCode == Codes.PROFILE_EDIT_FROM_MENU) {
                    profilFragment.refresh();
                }
                // After a profile change the screen is rebuilt, and when the result's "bool_1"
                // flag is true and both sessions exist, the own profile opens with its menu.
                if (requestCode == Codes.PROFILE_CHANGE_FROM_TAB) {
                    Log.d(TAG, "ProfilChangeActivity:  requestCode");
                    // The flag defaults to false when absent.
                    boolean isShow = data.getBooleanExtra("bool_1", false);
                    allClear();
                    first();
                    if (Cfg.userSession && Cfg.profilSession && isShow) {
                        showProfile(Cfg.getProfil().getId(), true);
                    }
                }

                // The result decides among logout, a full app restart and a rebuild; logout wins
                // over restart, and a missing subject counts as "refresh". For example subject
                // null with restart false clears and rebuilds through first().
                if (requestCode == Codes.SETTINGS_FROM_TAB_ACTIVITY) {
                    Log.d(TAG, "onActivityResult: SETTINGS_FROM_TAB_ACTIVITY");
                    String subject = data.getStringExtra("subject_1");
                    boolean restart = data.getBooleanExtra("restart_activity", false);
                    // A subject other than logout or refresh with restart false does nothing.
                    if (subject == null)
                        subject = "refresh";
                    // logout finishes the activity, so nothing is rebuilt afterwards.
                    if (subject.equals("logout")) {
                        logout();
                    } else if (restart) {
                        activity.finish();
                        Cfg.restartApp(context);
                    } else if (subject.equals("refresh")) {
                        allClear();
                        first();
                    }
                }
                // A nonzero profil_id from the post screen opens that profile.
                if (requestCode == Codes.START_POST_EXTRA_ACTIVITY) {
                    Long profil_id = data.getLongExtra("profil_id", 0);
                    if (profil_id != 0) {
                        showProfile(profil_id);
                    }
                }
                // A nonzero user id starts the two-step token login in loginNewToken.
                if (requestCode == Codes.WE_LOGIN_FROM_TAB_ACTIVITY) {
                    Long userId = data.getLongExtra("user_id", 0);
                    Log.d(TAG, "onActivityResult: userId " + userId);
                    if (userId != 0) {
                        loginNewToken(userId);
                    }
                }
            }
            // Returning from explore or follow apps in that build rechecks the follow count
            // whatever the result code.
            if ((requestCode == Codes.EXPLORE_APPS_FROM_CFG ||
                    requestCode == Codes.FOLLOW_APPS_FROM_CFG) && Cfg.isCybetec(context)) {
                getFollowCount();
            }
            // Returning from any client activity start refreshes the screen whatever the result
            // code.
            if (requestCode == Codes.START_CLIENT_ACTIVITY_FROM_APP_ADAPTER
                    || requestCode == Codes.START_CLIENT_ACTIVITY_FROM_POST_HEADER
                    || requestCode == Codes.START_CLIENT_ACTIVITY_FROM_POST_ITEM_ADAPTER
                    || requestCode == Codes.START_CLIENT_ACTIVITY_FROM_CONTAINER_ITEM_ADAPTER
                    || requestCode == Codes.START_CLIENT_ACTIVITY_FROM_TAB_ACTIVITY_FOR_NEW_POST) {
                Log.d(TAG, "onActivityResult: START_CLIENT_ACTIVITY_FROM_POST_HEADER || START_CLIENT_ACTIVITY_FROM_APP_ADAPTER");
                refreshTabActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the user's follow count and stores it in Cfg.userFollowingCount. Below
     * the minimum, the origin app switches to WeMainFragment through goHome, while another app
     * restarts unless WeMainFragment is already active. At or above it, an active WeMainFragment
     * is replaced by normal home. For example with a minimum of 3, a count of 1 in the origin app
     * shows WeMainFragment, and a later count of 5 brings back normal home.
     */
    public void getFollowCount() {
        Log.d(TAG, "getFollowCount: ");
        LoopjPost client = Cook.onlyUser();
        RequestParams params = new RequestParams();
        // The only_count parameter is sent with the same value as its name.
        params.put("only_count", "only_count");
        if (Connection.Connection(context)) {
            client.get("https://api.example/api/getFollowApps", params, new JsonHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {

                        Log.i(TAG, "onSuccess " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();


                        // The whole response is mapped onto FollowApp; any exception in parsing or
                        // navigation is caught and ignored.
                        FollowApp followApp = gson.fromJson(response.toString(), FollowApp.class);
                        Cfg.userFollowingCount = followApp.getFollowCount();
                        // The active fragment tag decides the outcome here, so it must be kept up
                        // to date through setActiveFragmentTag.
                        if (Cfg.userFollowingCount < Cfg.minFollowingCount) {
                            if (AppCfg.isOriginApp()) {
                                goHome();
                            } else if (!getActiveFragmentTag().equals("WeMainFragment")) {
                                Cfg.restartApp(activity);
                            }

                        } else {
                            // The tag is compared as a plain string, so the fragment has to report
                            // exactly "WeMainFragment".
                            if (getActiveFragmentTag().equals("WeMainFragment")) {
                                goHome();
                            }
                        }
                    } catch (Exception e) {
                    }

                }


            });
        }
    }


    /**
     * Clears the app data in Cfg, rebinds the views and listeners through setUi, then resets the
     * main tab; first() is not run again here.
     */
    public void refreshTabActivity() {
        Cfg.clearApp();
        setUi();
        Cfg.setMainTab(null, context);

    }


    /**
     * Closes the right drawer first; otherwise the activity finishes when fragmentCount is below
     * zero, or decrements it and lets the default handler pop the back stack. For example a count
     * of 0 pops once and leaves -1, and the next back press finishes.
     */
    @Override
    public void onBackPressed() {
        // Only the right drawer is checked here.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (fragmentCount < 0) {

            // finish is called directly, so any entries still on the back stack are not popped.
            finish();
        } else {
            // With an empty back stack the default handler finishes the activity as well.
            fragmentCount--;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu_2 = _menu;
        // The inflated menu is also kept in menu_2.
        getMenuInflater().inflate(R.menu.menu_tab, menu_2);
        return true;
    }

    /**
     * The item id is read but not used; any selection sets first and closes the left drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // With first true again, the next setFragment replaces the content without adding to the
        // back stack.
        first = true;
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Returning true marks the item as the selected one in the navigation view.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * With both sessions and no extra accounts on the user, a long snackbar offers the account
     * merge item in settings.
     */
    public static void accountControl() {
        if (Cfg.profilSession && Cfg.userSession) {
            // getUser() must be non-null once both session flags are set, or this line throws.
            if (Cfg.getUser().getExtraAccounts().size() == 0) {
                Snackbar snackbar = Snackbar
                        .make(
                                mainView, context.getString(R.string.account_merge_error),
                                Snackbar.LENGTH_LONG)
                        .setAction(context.getString(R.string.actived), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action opens settings with the account merge item through
                                // goSettings(int).
                                goSettings(R.id.nav_account_merge);
                            }
                        });

                snackbar.show();
            }
        }
    }

    /**
     * Settings opens only when SessionCfg.goToLogin returns false, and its result comes back under
     * SETTINGS_FROM_TAB_ACTIVITY.
     */
    public static void goSettings() {
        if (!SessionCfg.goToLogin(activity, context)) {
            // The local intent shadows the static field, which keeps the launch intent.
            Intent intent = new Intent(context, SettingsActivity.class);
            activity.startActivityForResult(intent, Codes.SETTINGS_FROM_TAB_ACTIVITY);
        }
    }

    /**
     * In the Cybetec build the user first picks an app in explore; otherwise the new post screen
     * opens directly. newPost repeats both checks because go() calls it directly.
     */
    public static void newPostClick() {
        if (!SessionCfg.goToLogin(activity, context)) {
            if (!Cfg.isShareNewPost()) {
                Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
            } else if (Cfg.isCybetec(context)) {
                Cfg.startExploreActivity(activity, ExploreAppsActivity.NEW_POST);
            } else {
                newPost();
            }

        }
    }

    /**
     * Called from newPostClick and from go(); both the login check and the share permission check
     * are applied here.
     */
    public static void newPost() {
        if (!SessionCfg.goToLogin(activity, context)) {
            if (!Cfg.isShareNewPost()) {
                Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
            } else {
                // The extras mark the screen as opened from here; is_new is passed as 55.
                Intent intent = new Intent(context, NewPostActivity.class);
                intent.putExtra(WHERE, 1);
                intent.putExtra("is_new", 55);
                // startActivity is used rather than startActivityForResult, so no result returns
                // to onActivityResult.
                context.startActivity(intent);
            }

        }
    }


    /**
     * Shows the moderation list with argument 1 only when goToLogin returns false.
     */
    public static void showModerationPosts() {
        if (!SessionCfg.goToLogin(activity, context)) {
            setFragment(PostListFragment.newInstance("moderation_list", 1));
        }
    }


    /**
     * The "item_id" extra names the settings item to open, for example R.id.nav_profile_edit from
     * go() or R.id.nav_account_merge from accountControl.
     */
    public static void goSettings(int id) {
        if (!SessionCfg.goToLogin(activity, context)) {
            Intent intent = new Intent(context, SettingsActivity.class);
            // The result is handled in the SETTINGS_FROM_TAB_ACTIVITY branch of onActivityResult.
            intent.putExtra("item_id", id);


            activity.startActivityForResult(intent, Codes.SETTINGS_FROM_TAB_ACTIVITY);
        }
    }

    /**
     * The flag is passed on to AccountChange, and the result returns under
     * PROFILE_CHANGE_FROM_TAB.
     */
    public static void goProfilChange(boolean bo) {
        if (!SessionCfg.goToLogin(activity, context)) {
            Log.d(TAG, "goProfilChange: ");
            AccountChange.goProfilChange(activity, Codes.PROFILE_CHANGE_FROM_TAB, bo);
        }
    }


    /**
     * Clears stored items and cookies, resets navigation state, drops the app config and ends the
     * session before finishing the activity.
     */
    public static void logout() {
        deleteAllCache();
        allClear();
        // Cfg.appConfig is set to null before the session is ended.
        Cfg.appConfig = null;
        Cfg.logoutSession(context);
        activity.finish();
    }


    /**
     * First step of the login for a user id returned from a login screen: posts the user id and
     * device info with the app client and, when the response has success, a user and a nonzero
     * user id, passes the user's id and session token to loginId.
     */
    public void loginNewToken(final Long userId) {
        final RequestParams params = new RequestParams();
        params.put("user_id", userId);
        // When no device id is available, both device fields are left out of the request.
        String deviceId = DeviceCfg.getDeviceId();
        String deviceName = DeviceCfg.getDeviceName(context);
        if (deviceId != null) {
            params.put("device_id", deviceId);
            params.put("device_name", deviceName);
        }


        // Cook.onlyApp is used, not the user client, since the user has no session yet.
        LoopjPost client = Cook.onlyApp();
        client.setSubTag(TAG);
        // Without a connection no request is made and the user gets no message.
        if (Connection.Connection(context)) {
            client.post("https://api.example/api/newloginNewToken", params,
                    new JsonHttpResponseHandler() {


                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            Log.i(TAG, "onSuccess status " + statusCode);
                            try {

                                Log.i(TAG, "onSuccess url = https://api.example/api/newloginNewToken?" + params.toString());
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();


                                Login login = gson.fromJson(response.toString(), Login.class);

                                // A response that fails any of these checks does nothing further
                                // and shows no message.
                                if (login.getSuc() && login.getUser() != null && login.getUser().getId() != 0) {

                                    loginId(login.getUser().getId(), login.getUser().getUserSessionToken());
                                }

                            } catch (Exception e) {
                                // A parsing failure shows the invalid login message.
                                Toast.makeText(context,
                                        getString(R.string.invalid_login), Toast.LENGTH_LONG).show();

                            }
                        }

                        // Both failure variants show the try again message and log the request
                        // parameters.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Toast.makeText(context, getString(R.string.try_again), Toast.LENGTH_LONG).show();
                            Log.i(TAG, "onFailure url = https://api.example/api/newloginNewToken?" + params.toString());
                            Log.i(TAG, "onFailure " + throwable.toString());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.i(TAG, "response.toString() " + responseString);
                            Toast.makeText(context, getString(R.string.try_again), Toast.LENGTH_LONG).show();
                            Log.i(TAG, "onFailure url = https://api.example/api/newloginNewToken?" + params.toString());
                            Log.i(TAG, "onFailure " + throwable.toString());
                        }
                    });
        }
    }

    /**
     * Second step: posts the user id and token with token_refresh set. On success the user is
     * stored in Cfg and under "user" in Shared, then the app restarts.
     */
    public void loginId(final Long userId, final String token) {
        RequestParams params = new RequestParams();
        String deviceId = DeviceCfg.getDeviceId();
        String deviceName = DeviceCfg.getDeviceName(context);

        // token_refresh is sent as true on every call.
        params.put("token_refresh", true);

        params.put("user_id", userId);
        params.put("token", token);
        if (deviceId != null) {
            params.put("device_id", deviceId);
            params.put("device_name", deviceName);
        }
        // Like the first step, this uses the app client rather than the user client.
        LoopjPost client = Cook.onlyApp();
        Log.i(TAG, "loginId url = https://api.example/api/newloginWithId");
        if (Connection.Connection(context)) {
            client.post("https://api.example/api/newloginWithId", params,
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            Log.i(TAG, "onSuccess status " + statusCode);
                            try {
                                Log.i(TAG, "onSuccess url = https://api.example/api/newloginWithId");
                                Shared shared = new Shared(context);
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = gsonBuilder.create();


                                Login login = gson.fromJson(response.toString(), Login.class);

                                // A response without success shows the invalid login message; a
                                // failure while parsing shows the same message from the catch.
                                if (login.getSuc()) {

                                    Log.d(TAG, "getUser: " + login.getUser().getId());
                                    Cfg.setUser(login.getUser());
                                    Log.d(TAG, "getUser: " + Cfg.getUser().getId());

                                    // The stored value is the user serialized with the same Gson,
                                    // and reading it back below only feeds the log.
                                    shared.newEntry("user", gson.toJson(login.getUser()));
                                    String profil = shared.getString("user");
                                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                    Log.i(TAG, "profilSession() " + (profil != null));
                                    // The restart uses the static activity, so it acts on the
                                    // instance that last ran setUi.
                                    Cfg.restartApp(activity);

                                } else {
                                    // The user stays on the current screen, and no session is
                                    // stored.
                                    Toast.makeText(context, getString(R.string.invalid_login), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, getString(R.string.invalid_login), Toast.LENGTH_LONG).show();

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Toast.makeText(context, getString(R.string.try_again), Toast.LENGTH_LONG).show();
                            Log.i(TAG, "onFailure url = https://api.example/api/newloginWithId");
                            Log.i(TAG, "onFailure " + throwable.toString());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Log.i(TAG, "response.toString() " + responseString);
                            Toast.makeText(context, getString(R.string.try_again), Toast.LENGTH_LONG).show();
                            Log.i(TAG, "onFailure url = https://api.example/api/newloginWithId");
                            Log.i(TAG, "onFailure " + throwable.toString());
                        }
                    });
        }
    }

    /**
     * Can be called from any thread; it posts the footer's notification reload to the UI thread of
     * the last activity set by setUi, and does nothing when no activity has been set.
     */
    public static void refreshUserNotifactions() {
        if (activity != null) {
            try {
                // Exceptions while posting and while running are caught apart from each other, so
                // a failure in the footer does not propagate to the caller.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getMainFooter().getUserNotifactions();
                        } catch (Exception e) {
                            Log.d(TAG, "refreshUserNotifactions: runOnUiThread catch1 " + e.toString());
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, "refreshUserNotifactions: runOnUiThread catch2 " + e.toString());
                e.printStackTrace();
            }
            Log.d(TAG, "refreshUserNotifactions: runOnUiThread ");
        }
    }


}
