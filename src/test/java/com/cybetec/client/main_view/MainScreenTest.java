package com.cybetec.client.main_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.R;
import com.cybetec.client.explore_apps.FollowAppActivity;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: tabs from the login's menus, feeds, container grids, footer, drawers, follow gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppRun app;
    private TabActivity tab;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeFeedShowsTheServersPostsAndLoadsTheSecondPage() {
        start(false);
        assertEquals(Arrays.asList("Home", "Popular", "Gallery", "Topics", "News", "About", "Our profile", "Website"),
                rows(tab.findViewById(R.id.header_frame).findViewById(R.id.list)));
        assertEquals(View.GONE, tab.findViewById(R.id.menu_left).getVisibility());

        List<String> feed = rows(tab.findViewById(R.id.post_list));
        assertEquals(8, feed.size()); // the new-post row, the first page of 5 and the second of 2
        assertEquals("Log in to write a post", feed.get(0));
        assertTrue(feed.get(1).contains("Browse the gallery")); // its container slides through its posts
        assertTrue(feed.get(3).contains("Rainy day games") && feed.get(3).contains("Blanket fort in five minutes"));
        assertTrue(feed.get(4).contains("Snack ideas") && feed.get(4).contains("MY-CHILD.APPSITE.EXAMPLE"));
        assertTrue(feed.get(6).contains("First steps"));
        assertTrue(feed.get(7).contains("Hello, families!") && feed.get(7).contains("Visit our website"));

        // the container's slider turns its pages, and stops once the feed has left the screen
        ViewPager slider = row(tab.findViewById(R.id.post_list), 1).findViewById(R.id.post_container_pager);
        int first = slider.getCurrentItem();
        assertTrue(app.waitFor(() -> slider.getCurrentItem() != first, 10000));
        clickTab("Gallery");
        int left = slider.getCurrentItem();
        app.waitFor(() -> false, 1000);
        assertEquals(left, slider.getCurrentItem());
    }

    @Test
    public void pastThirtyRowsTheNextPageWaitsForTheRefreshFooter() {
        app.server.store().data.addProperty("page_size", 30);
        AppRun.Device other = new AppRun.Device(app.server, "another-phone");
        for (int i = 1; i <= 24; i++) { // 31 posts on the time line with the server's 7
            long post = other.call("postCreate", "type", 1, "title", "Note " + i, "time_line", true)
                    .getAsJsonObject().get("data").getAsLong();
            other.call("sendPostItem", "PostId", post, "item_type", -10, "time_line", true);
        }
        start(false);
        RecyclerView feed = tab.findViewById(R.id.post_list);
        assertEquals(31, feed.getAdapter().getItemCount());
        row(feed, 30);
        View more = tab.findViewById(R.id.refresh);
        assertTrue(app.waitFor(() -> more.getVisibility() == View.VISIBLE, 3000));
        assertEquals(31, feed.getAdapter().getItemCount());

        more.performClick(); // the list makes room for the next page
        assertTrue(app.waitFor(() -> feed.getAdapter().getItemCount() == 2, 5000));
        assertTrue(rows(feed).get(1).contains("Welcome to My Lovely Child"));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void eachTabTypeShowsItsContentAndContainerTapsGoThroughSelect() {
        start(false);
        clickTab("Popular");
        assertEquals(2, shown().getArguments().getInt("order"));

        clickTab("Gallery"); // pages of 4 through getContainerPostIndex
        assertEquals(Arrays.asList("Browse the gallery", "Our favourite picture books", "Rainy day games", "Healthy snacks",
                "Sleep routines that work", "First steps", "Welcome to My Lovely Child"), rows(grid()));
        click(grid(), "Healthy snacks");
        assertEquals(1004L, shown().getArguments().getLong("post_id"));

        clickTab("Topics");
        assertEquals(Arrays.asList("Family", "Health", "Play"), rows(grid()));
        click(grid(), "Health");
        List<String> health = rows(tab.findViewById(R.id.post_list));
        assertTrue(String.join(" ", health).contains("Sleep routines that work"));
        assertFalse(String.join(" ", health).contains("Rainy day games"));

        clickTab("News"); // the server's RSS feed, parsed and cached
        assertEquals("Browse the gallery", rows(grid()).get(0));
        app.server.store().posts.get(1009L).addProperty("title", "Gallery of the week");
        clickTab("Gallery");
        assertEquals("Gallery of the week", rows(grid()).get(0));
        clickTab("News");
        assertEquals("Browse the gallery", rows(grid()).get(0));
        click(grid(), "Browse the gallery");
        assertEquals("http://my-child.appsite.example/post/1009", loadedUrl());

        clickTab("About");
        assertEquals(1007L, shown().getArguments().getLong("post_id"));
        clickTab("Our profile");
        assertEquals(9001L, shown().getArguments().getLong("profil_id"));
        clickTab("Website");
        assertEquals("http://my-child.appsite.example/", loadedUrl());
    }

    @Test
    public void clearingAnEarlierTabsFeedLeavesTheShownTabsListWithItsOwnPosts() {
        start(false);
        PostListFragment home = (PostListFragment) shown();
        clickTab("Popular");
        assertTrue(app.waitFor(() -> grid().getAdapter().getItemCount() > 1, 5000));
        RecyclerView.Adapter<?> popular = grid().getAdapter();
        home.allClear();
        assertSame(popular, grid().getAdapter());
        assertTrue(popular.getItemCount() > 1);
    }

    @Test
    public void footerShowsTheCountsAndEachItemReachesItsScreenAndTheDrawersWork() {
        start(true);
        AppRun.Device other = new AppRun.Device(app.server, "another-phone");
        long con = other.call("newConversation", "other_profil_id", Cfg.getProfil().getId())
                .getAsJsonObject().get("data").getAsLong();
        other.call("newMessage", "con_id", con, "message", "Hello");
        TabActivity.refreshUserNotifactions(); // as the push of the message does
        RecyclerView footer = tab.findViewById(R.id.main_footer_frame);
        assertTrue(app.waitFor(() -> rows(footer).get(0).equals("1 | Messages"), 5000)); // raised by its count

        String[] screens = {"Notifications", "NotifactionListFragment", "Messages", "ConversationsFragment",
            "Search", "SearchFragment", "Profile", "ProfilFragment", "Home", "PostListFragment", "New post",
            "NewPostActivity", "Switch account", "ProfilChangeActivity", "Create a new publisher",
            "ProfilChangeActivity", "Settings", "SettingsActivity"};
        for (int i = 0; i < screens.length; i += 2) {
            String screen = screens[i + 1];
            while (shadowOf(tab).getNextStartedActivity() != null) {
                // drops what earlier steps started
            }
            click(footer, screens[i]);
            Intent[] next = new Intent[1];
            assertTrue(screens[i], app.waitFor(() -> screen.equals(shown().getClass().getSimpleName())
                    || (next[0] = shadowOf(tab).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().endsWith("." + screen), 5000));
        }

        NavigationView left = tab.findViewById(R.id.nav_view_left);
        assertEquals(Cfg.getProfil().getName(), ((TextView) left.getHeaderView(0).findViewById(R.id.profil_name)).getText());
        assertTrue(left.getMenu().findItem(R.id.nav_logout).isVisible());
        left.getMenu().performIdentifierAction(R.id.nav_user_settings, 0);
        assertEquals(Codes.SETTINGS_FROM_TAB_ACTIVITY, shadowOf(tab).getNextStartedActivityForResult().requestCode);

        assertEquals(Arrays.asList("Family", "Health", "Play"), rows(tab.findViewById(R.id.right_frame).findViewById(R.id.list)));
        click(tab.findViewById(R.id.right_frame).findViewById(R.id.list), "Family");
        assertEquals(112460L, shown().getArguments().getLong("id"));
    }

    @Test
    public void theCompanionAppGatesHomeUntilTheUserFollowsEnoughApps() {
        start(true);
        // the same screen running in the companion app (Cfg.isCybetec), its user following no app
        ReflectionHelpers.setField(ContextWrapper.class, tab, "mBase", new ContextWrapper(tab.getBaseContext()) {
            @Override
            public String getPackageName() {
                return "com.cybetec.cybetec";
            }
        });
        tab.findViewById(R.id.toolbar_title).performClick(); // goHome
        app.waitFor(() -> true, 1000);
        assertEquals("WeMainFragment", shown().getClass().getSimpleName());
        assertEquals(View.GONE, tab.findViewById(R.id.footer).getVisibility());
        assertTrue(AppRun.texts(tab).contains("Follow 5 more apps to fill your home page."));

        tab.findViewById(R.id.go).performClick();
        IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Codes.FOLLOW_APPS_FROM_CFG, started.requestCode);
        FollowAppActivity follow = Robolectric.buildActivity(FollowAppActivity.class, started.intent).setup().get();
        RecyclerView apps = follow.findViewById(R.id.explore_apps);
        for (int i = 0; i < 5; i++) {
            assertTrue(app.waitFor(() -> apps.getChildCount() > 0, 5000));
            RecyclerView.Adapter<?> list = apps.getAdapter();
            apps.getChildAt(0).performClick(); // follows the app, then lists the ones left
            assertTrue(app.waitFor(() -> apps.getAdapter() != list, 5000));
        }
        assertTrue(app.waitFor(() -> AppRun.texts(follow).contains("Continue"), 5000));
        follow.findViewById(R.id.ok).performClick();
        shadowOf(tab).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(follow).getResultIntent());

        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Browse the gallery"), 10000)); // home again
        assertEquals(View.VISIBLE, tab.findViewById(R.id.footer).getVisibility());
    }

    private void start(boolean account) {
        Context context = RuntimeEnvironment.getApplication();
        app.start(account ? new Intent(context, ClientActivity.class).putExtra("auto_create", true) : null);
        tab = app.follow(TabActivity.class, 20000);
        assertTrue(app.waitFor(() -> shown() != null && shown().getView() != null
                && grid().getAdapter().getItemCount() > 1, 10000));
    }

    private Fragment shown() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame);
    }

    private RecyclerView grid() {
        return shown().getView().findViewById(R.id.post_list);
    }

    private String loadedUrl() {
        List<View> found = new ArrayList<>();
        app.waitFor(() -> shown().getView() != null, 1000);
        find(shown().getView(), WebView.class, found);
        return shadowOf((WebView) found.get(0)).getLastLoadedUrl();
    }

    private void clickTab(String name) {
        click(tab.findViewById(R.id.header_frame).findViewById(R.id.list), name);
    }

    /** Taps the row that shows the text, scrolling to it first. */
    private void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && (row(row) + " | ").contains(text + " | ")) {
                row.performClick();
                app.waitFor(() -> true, 1000); // runs what the tap posted
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /** The texts of each row, scrolling through the list (and waiting for the pages a post list loads). */
    private List<String> rows(RecyclerView list) {
        app.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(row == null ? "" : row(row));
            int seen = i + 1;
            if (seen == list.getAdapter().getItemCount() && list.getId() == R.id.post_list) {
                app.waitFor(() -> list.getAdapter().getItemCount() > seen, 1500);
            }
        }
        return out;
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        app.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String row(View row) {
        List<View> found = new ArrayList<>();
        find(row, TextView.class, found);
        List<String> texts = new ArrayList<>();
        for (View v : found) {
            if (((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        }
        return String.join(" | ", texts);
    }

    private static void find(View view, Class<?> type, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
