package com.cybetec.client.notifaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.User.ProfilFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.settings.SettingsActivity;
import com.google.gson.JsonElement;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app user's notification list: what another user's comments and friend requests leave there. */
@RunWith(RobolectricTestRunner.class)
public class NotifactionListTest {
    private AppRun app;
    private TabActivity tab;
    private AppRun.Device me;
    private AppRun.Device other;
    private long post;

    @Before
    public void setUp() {
        app = new AppRun();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
        // a profile without a picture is sent to its editor first
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        me = new AppRun.Device(app.server, Cfg.getUser().getId(), Cfg.getUser().getUserSessionToken(), Cfg.getProfil().getId());
        post = post("Our tomatoes");
        other = new AppRun.Device(app.server, "other-phone");
    }

    /** A post of the app's user, published earlier. */
    private long post(String title) {
        long id = me.call("postCreate", "type", 1, "title", title, "time_line", 1).getAsJsonObject().get("data").getAsLong();
        me.call("sendPostItem", "PostId", id, "item_type", 45, "text", title + " today", "item_position", 0);
        me.call("sendPostItem", "PostId", id, "item_type", -10, "title", title, "time_line", 1);
        return id;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anotherUsersCommentAndFriendRequestAreListedNotTheirLikeAndATapOnTheRequestOpensTheirProfile() {
        comment("Lovely tomatoes");
        other.call("newLike", "post_id", post, "type", 1, "item_id", post, "like", true);
        other.call("refreshFriendRelation", "id", me.profilId, "text", "{\"is_friend\":2}");
        assertEquals(2, unseen());

        NotifactionListFragment list = open();
        assertTrue(app.waitFor(() -> list.notifactions.size() == 2 && AppRun.texts(tab).contains(tab.getString(R.string.new_comment)), 10000));
        // the newest first: the request, with the sender's name
        View request = row(NotifactionListFragment.recyclerView, 0);
        assertEquals(tab.getString(R.string.friend_request), ((TextView) request.findViewById(R.id.title)).getText().toString());
        assertEquals("user" + other.userId, ((TextView) request.findViewById(R.id.text)).getText().toString());

        // an unseen request opens the profile with its menu, which offers to accept
        request.performClick();
        Dialog[] menu = new Dialog[1];
        assertTrue(app.waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame) instanceof ProfilFragment
                && (menu[0] = ShadowDialog.getLatestDialog()) != null && menu[0].isShowing(), 10000));
        assertEquals("Accept friend request", ((TextView) menu[0].findViewById(R.id.add_friend)).getText().toString());
        assertTrue(app.waitFor(() -> unseen() == 1 && Cfg.userNotifactions.getNotifactionCount() == 1, 10000));
    }

    @Test
    public void theListPagesOnAsTheUserScrollsUntilTheLastPage() {
        for (int i = 1; i <= 7; i++) comment("comment " + i);
        NotifactionListFragment list = open();
        assertTrue(app.waitFor(() -> {
            NotifactionListFragment.recyclerView.scrollToPosition(list.notifactions.size() - 1);
            return list.page == -1 && !list.loading;
        }, 10000));
        Set<Long> ids = new HashSet<>();
        for (Notifaction n : list.notifactions) ids.add(n.getId());
        assertEquals(7, list.notifactions.size());
        assertEquals(7, ids.size());
    }

    @Test
    public void aPullToRefreshWhileTheNextPageLoadsShowsTheFirstPageFreshAndStopsTheSpinner() {
        for (int i = 1; i <= 12; i++) comment("comment " + i);
        NotifactionListFragment list = open();
        assertTrue(app.waitFor(() -> list.page == 1 && !list.loading, 10000));
        comment("comment 13");
        list.refresh(false); // the end of the list asks for the next page
        list.mRefreshLayout.setRefreshing(true); // and before it comes the user pulls to refresh
        list.refresh(true);
        assertTrue(app.waitFor(() -> !list.loading && !list.mRefreshLayout.isRefreshing(), 10000));
        List<Long> shown = new ArrayList<>();
        for (Notifaction n : list.notifactions) shown.add(n.getId());
        List<Long> newest = new ArrayList<>(); // the server's first page, the new comment's at its top
        for (JsonElement n : me.call("getNotifactions", "page", 0).getAsJsonArray()) newest.add(n.getAsJsonObject().get("id").getAsLong());
        assertEquals(newest, shown);
    }

    private void comment(String text) {
        other.call("fastCommentCreate", "comment_post_id", post, "comment_item_id", post, "comment_type", 0,
                "comment_text", text, "time_line", 0);
    }

    /** The app user's unseen notifications, as the server counts them for the footer. */
    private int unseen() {
        return me.call("getUserNotifactions").getAsJsonObject().get("notifaction_count").getAsInt();
    }

    /** Taps the footer's notifications button and returns the list it opens. */
    private NotifactionListFragment open() {
        RecyclerView footer = tab.findViewById(R.id.main_footer_frame);
        int button = 0;
        while (!tab.getString(R.string.go_notifaction).equals(((TextView) row(footer, button).findViewById(R.id.menu_name)).getText().toString())) {
            button++;
        }
        row(footer, button).performClick();
        Fragment[] shown = new Fragment[1];
        assertTrue(app.waitFor(() -> (shown[0] = tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame)) instanceof NotifactionListFragment, 10000));
        return (NotifactionListFragment) shown[0];
    }

    /** The row at the position, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }
}
