package com.cybetec.client.explore_apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.AppCfg;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.R;
import com.cybetec.client.main_view.WeMainFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Following apps at the follow gate and in explore, and the companion app's launchers. */
@RunWith(RobolectricTestRunner.class)
public class ExploreAppsTest {
    static final String COMPANION = "com.cybetec.cybetec";
    private AppRun app;
    private TabActivity tab;

    @Before
    public void setUp() {
        app = new AppRun();
        // as on a phone: an intent that nothing resolves fails; a store app takes market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, market);
    }

    @After
    public void tearDown() {
        Cfg.clearApp();
        app.stop();
    }

    private void signUp() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.explore_apps);
    }

    /** Waits for a new list of the given size, with rows shown. */
    private void waitForList(Activity a, RecyclerView.Adapter<?> before, int size) {
        assertTrue(app.waitFor(() -> list(a).getAdapter() != before && list(a).getAdapter().getItemCount() == size
                && (size == 0 || list(a).getChildCount() > 0), 10000));
    }

    private ExploreAppsActivity explore(int type, int size) {
        Cfg.startExploreActivity(tab, type);
        app.current = tab;
        ExploreAppsActivity explore = app.follow(ExploreAppsActivity.class, 5000);
        waitForList(explore, null, size);
        return explore;
    }

    private void search(Activity a, String q, int size) {
        RecyclerView.Adapter<?> before = list(a).getAdapter();
        ((EditText) a.findViewById(R.id.explore_search)).setText(q);
        a.findViewById(R.id.explore_search_button).performClick();
        waitForList(a, before, size);
    }

    private static String text(Activity a, int row, int id) {
        return ((TextView) list(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void followingAppsFromTheGateAllowsResumeOnlyAtTheMinimum() {
        signUp();
        // the gate that the companion's TabActivity.goHome shows to a user below the minimum
        TabActivity.setFragment(WeMainFragment.newInstance());
        assertTrue(app.waitFor(() -> tab.findViewById(R.id.go) != null, 5000));
        tab.findViewById(R.id.go).performClick();
        FollowAppActivity follow = app.follow(FollowAppActivity.class, 5000);
        TextView ok = follow.findViewById(R.id.ok);
        waitForList(follow, null, 6);
        assertEquals("Follow 5 more apps to continue", ok.getText().toString());

        for (int followed = 1; followed <= 5; followed++) {
            if (followed == 5) {
                assertEquals("Follow 1 more apps to continue", ok.getText().toString());
                ok.performClick();
                assertFalse(follow.isFinishing());
            }
            RecyclerView.Adapter<?> before = list(follow).getAdapter();
            list(follow).getChildAt(0).performClick();
            // the list comes again from the server once it has the follow
            waitForList(follow, before, 6 - followed);
        }
        assertEquals(5, app.server.store().follows.get(Cfg.getUser().getId()).size());
        assertEquals(follow.getString(R.string.resume), ok.getText().toString());
        ok.performClick();
        assertTrue(follow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(follow).getResultCode());
    }

    @Test
    public void exploreFollowsAnAppWhichTheFollowedListOpensInTheCompanionElseItsStoreListing() {
        signUp();
        ExploreAppsActivity explore = explore(ExploreAppsActivity.EXPLORE, 6);
        assertEquals("My Lovely Child", text(explore, 0, R.id.name)); // the most popular first
        search(explore, "zzz", 0);
        assertEquals("No apps found for \"zzz\"", explore.<TextView>findViewById(R.id.explore_suggestion_info).getText().toString());
        search(explore, "CLUB", 1);
        TextView follow = list(explore).getChildAt(0).findViewById(R.id.user_following);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        assertTrue(app.waitFor(() -> app.server.store().follows.get(Cfg.getUser().getId()).contains(111200L), 5000));

        ExploreAppsActivity following = explore(ExploreAppsActivity.FOLLOWING_APPS, 1);
        assertEquals("Garden Club", text(following, 0, R.id.name));
        assertEquals("Following", text(following, 0, R.id.user_following));
        list(following).getChildAt(0).performClick();
        // not installed: the companion should open it, and it is absent too
        assertTrue(following.isFinishing());
        assertEquals("market://details?id=" + COMPANION, shadowOf(following).getNextStartedActivity().getDataString());
        assertEquals(111200L, AppCfg.getAppId().longValue());
    }

    @Test
    public void companionLaunchersFallBackToTheStoreOrCarryTheirExtras() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        App data = new App();
        data.setId(111200L);
        data.setName("Garden Club");
        data.setSlug("garden-club");
        Runnable[] launchers = {
                () -> Cfg.startAppsActivity(a),
                () -> Cfg.startNewAppActivity(a),
                () -> Cfg.startClientActivity(a, a, 7, null),
                () -> Cfg.startClientActivity(a, a, 7, data, 1001L),
                () -> Cfg.startClientActivityWithNewPost(a, a, data),
                () -> Cfg.startAddAppActivity(a, 1001L),
                () -> Cfg.startWeStoreActivity(a, a, 111200L, 2, 3, 7),
                () -> Cfg.startAppDetailActivity(a, a, data, "show"),
        };
        for (int i = 0; i < launchers.length; i++) {
            launchers[i].run();
            assertEquals("market://details?id=" + COMPANION, shadowOf(a).getNextStartedActivity().getDataString());
        }

        for (String name : new String[] {COMPANION + ".AppsActivity", COMPANION + ".ClientActivity",
                COMPANION + ".add_app.AddAppActivity", "com.cybetec.weapi.biling.WeStoreActivity",
                "com.cybetec.weapi.config.AppDetailActivity"}) {
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(new ComponentName(COMPANION, name));
        }
        String[] extras = {
                "where=show_apps", "where=new_app", "app_id=" + AppFinalCfg.getAppId() + ",init_app=true",
                "app_id=111200,appName=Garden Club,client_slug=garden-club,init_app=true,post_id=1001,where=1",
                "app_id=111200,where=4", "app_id=111200,post_id=1001", "app_id=111200,type_int=3,where=2", "action=show",
        };
        for (int i = 0; i < launchers.length; i++) {
            launchers[i].run();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(COMPANION, started.getComponent().getPackageName());
            for (String pair : extras[i].split(",")) {
                String[] kv = pair.split("=");
                assertEquals(i + " " + kv[0], kv[1], String.valueOf(started.getExtras().get(kv[0])));
            }
        }
    }
}
