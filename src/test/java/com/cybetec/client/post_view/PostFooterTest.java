package com.cybetec.client.post_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.User.ProfilFragment;
import com.cybetec.client.show_likes.ShowPostExtraActivity;
import com.cybetec.client.we_store.StoreCfg;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** One post from the feed: its comments, and the footer's like, likers and options. */
@RunWith(RobolectricTestRunner.class)
public class PostFooterTest {
    private AppRun app;
    private TabActivity tab;

    @Before
    public void setUp() {
        app = new AppRun();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aFeedPostTakesACommentAndALikeAndShowsItsLikers() {
        openFromFeed("Healthy snacks");
        ((View) PostFragment.postView.getParent()).findViewById(R.id.fast_new_comment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.comment_text)).setText("Ours love the oat bars");
        write.findViewById(R.id.send_comment).performClick();
        assertTrue(app.waitFor(() -> find(PostFragment.postView, "Ours love the oat bars") != null, 10000));

        footer().findViewById(R.id.post_like_line).performClick();
        Map<String, Set<Long>> likes = state("likes");
        long me = Cfg.getProfil().getId();
        assertTrue(app.waitFor(() -> likes.getOrDefault("1:1004", Set.of()).contains(me), 5000));
        PostFooter before = footer();
        TabActivity.showPost(1004L);
        assertTrue(app.waitFor(() -> footer() != null && footer() != before
                && "1".equals(((TextView) footer().findViewById(R.id.post_like_count)).getText().toString()), 10000));

        // the author hears of the comment (a like notifies nobody)
        List<JsonObject> notes = state("notifactions");
        assertEquals(1, notes.stream().filter(n -> n.get("to_profil_id").getAsLong() == 9001
                && n.getAsJsonObject("post_notifaction").get("post_id").getAsLong() == 1004).count());

        footer().findViewById(R.id.like_names).performClick();
        ShowPostExtraActivity likers = app.follow(ShowPostExtraActivity.class, 5000);
        RecyclerView list = likers.findViewById(R.id.list);
        assertTrue(app.waitFor(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).performClick();
        shadowOf(tab).receiveResult(likers.getIntent(), Activity.RESULT_OK, shadowOf(likers).getResultIntent());
        assertTrue(app.waitFor(() -> shownFragment() instanceof ProfilFragment, 5000));
    }

    @Test
    public void theFootersFastCommentGoesToThePost() {
        openFromFeed("Healthy snacks");
        set(Cfg.getProfil(), "avatar", 120001L); // a finished profile, or the footer asks to edit it first
        ((View) footer().getParent()).findViewById(R.id.fast_new_comment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.comment_text)).setText("Same here");
        write.findViewById(R.id.send_comment).performClick();
        Map<Long, JsonObject> posts = state("posts");
        assertTrue(app.waitFor(() -> {
            synchronized (app.server.store()) { // the server writes the map on its own threads
                return posts.values().stream().anyMatch(p -> p.get("type").getAsInt() == 2
                        && p.has("ref_post_id") && p.get("ref_post_id").getAsLong() == 1004);
            }
        }, 5000));
    }

    @Test
    public void theOwnerDeletesItsPostAndAnAdminAnothers() {
        Map<Long, JsonObject> posts = state("posts");
        synchronized (app.server.store()) {
            posts.get(1004L).addProperty("profil_id", Cfg.getProfil().getId());
        }
        openFromFeed("Healthy snacks");
        Dialog options = options();
        assertEquals(View.GONE, options.findViewById(R.id.post_delete_admin).getVisibility());
        options.findViewById(R.id.post_delete_owner).performClick(); // first tap only asks
        assertTrue(posts.containsKey(1004L));
        options.findViewById(R.id.post_delete_owner).performClick();
        assertTrue(app.waitFor(() -> !posts.containsKey(1004L), 5000));

        show(1003L);
        options = options();
        assertEquals(View.GONE, options.findViewById(R.id.post_delete_owner).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.post_delete_admin).getVisibility());
        options.dismiss();
        app.waitFor(() -> true, 1000); // lets the dialog's dismiss listener run
        makeAdmin(Cfg.getUser().getId());
        options = options();
        options.findViewById(R.id.post_delete_admin).performClick();
        options.findViewById(R.id.post_delete_admin).performClick();
        assertTrue(app.waitFor(() -> !posts.containsKey(1003L), 5000));
    }

    @Test
    public void anUnpaidAppSendsTheAdminToTheStoreForAManager() {
        AppRun.Device author = authorOf(1003L);
        Dialog options = adminOptions(1003L);
        options.findViewById(R.id.set_admin).performClick();
        options.findViewById(R.id.set_admin).performClick();

        ShadowActivity.IntentForResult[] store = new ShadowActivity.IntentForResult[1];
        assertTrue(app.waitFor(() -> (store[0] = shadowOf(tab).getNextStartedActivityForResult()) != null
                && "com.cybetec.weapi.biling.WeStoreActivity".equals(store[0].intent.getComponent().getClassName()), 5000));
        assertEquals(StoreCfg.MANAGER, store[0].intent.getIntExtra("type_int", 0));
        assertEquals(Codes.START_WE_STORE_ACTIVITY_POST_FOOTER, store[0].requestCode);
        Map<Long, JsonObject> users = state("users");
        assertEquals(0, users.get(author.userId).getAsJsonArray("user_app_auths").size());
    }

    @Test
    public void anAdminsBlockUserBansThePostsAuthorFromTheApp() {
        AppRun.Device author = authorOf(1003L);
        Dialog options = adminOptions(1003L);
        options.findViewById(R.id.admin_user_block).performClick(); // first tap only asks
        options.findViewById(R.id.admin_user_block).performClick();
        assertTrue(app.waitFor(() -> !author.call("postCreate", "type", 1, "title", "Again", "time_line", 1)
                .getAsJsonObject().has("data"), 5000));
    }

    @Test
    public void aMembersBlockProfileBlocksThePostsProfileAsItsMenuDoes() {
        AppRun.Device author = authorOf(1003L);
        show(1003L);
        Dialog options = options();
        assertEquals(View.GONE, options.findViewById(R.id.admin_user_block).getVisibility());
        options.findViewById(R.id.profil_block).performClick();
        options.findViewById(R.id.profil_block).performClick();
        AppRun.Device me = new AppRun.Device(app.server, Cfg.getUser().getId(), Cfg.getUser().getUserSessionToken(), Cfg.getProfil().getId());
        assertTrue(app.waitFor(() -> me.call("getProfileMenu", "id", author.profilId).getAsJsonObject().get("is_block").getAsBoolean(), 5000));

        TabActivity.showProfile(author.profilId);
        ProfilFragment profile = TabActivity.profilFragment;
        // the menu opens only once the profile has loaded
        assertTrue(app.waitFor(() -> profile.getView() != null
                && ("user" + author.userId).equals(((TextView) profile.getView().findViewById(R.id.title)).getText().toString()), 10000));
        profile.getView().findViewById(R.id.settings).performClick();
        assertTrue(app.waitFor(() -> tab.getString(R.string.user_block_remove).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.user_block)).getText().toString()), 10000));
    }

    /** The options of the post as the app's user, made an admin of the app, sees them. */
    private Dialog adminOptions(long post) {
        makeAdmin(Cfg.getUser().getId());
        show(post);
        return options();
    }

    /** Gives the post to a second user's profile and returns that user. */
    private AppRun.Device authorOf(long post) {
        AppRun.Device author = new AppRun.Device(app.server, "another-device");
        Map<Long, JsonObject> posts = state("posts");
        synchronized (app.server.store()) {
            posts.get(post).addProperty("user_id", author.userId);
            posts.get(post).addProperty("profil_id", author.profilId);
        }
        return author;
    }

    /** Scrolls the feed to the post with that title and taps it. */
    private void openFromFeed(String title) {
        RecyclerView feed = tab.findViewById(R.id.post_list);
        assertTrue(app.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3, 10000));
        TextView[] found = new TextView[1];
        for (int i = 0; found[0] == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            int at = i;
            app.waitFor(() -> feed.findViewHolderForAdapterPosition(at) != null
                    && (found[0] = find(feed.findViewHolderForAdapterPosition(at).itemView, title)) != null, 1000);
        }
        View row = found[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        assertTrue(app.waitFor(() -> footer() != null, 10000));
    }

    private void show(long postId) {
        TabActivity.showPost(postId);
        assertTrue(app.waitFor(() -> footer() != null && PostFragment.data.getId() == postId, 10000));
    }

    /** The options dialog of the shown post, once the server has said which options it has. */
    private Dialog options() {
        footer().findViewById(R.id.extra_more).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(app.waitFor(() -> options.findViewById(R.id.config_line).getVisibility() == View.VISIBLE, 5000));
        return options;
    }

    /** The footer of the shown post (not of its comments). */
    private PostFooter footer() {
        if (PostFragment.data == null || PostFragment.recyclerView == null) return null;
        List<View> out = new java.util.ArrayList<>();
        collect(PostFragment.recyclerView, PostFooter.class, out);
        return out.isEmpty() ? null : (PostFooter) out.get(0);
    }

    private Object shownFragment() {
        return tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame);
    }

    private void makeAdmin(long userId) {
        Map<Long, JsonObject> users = state("users");
        JsonObject auth = new JsonObject();
        auth.addProperty("app_id", 111124);
        auth.addProperty("auth", 51);
        synchronized (app.server.store()) {
            users.get(userId).getAsJsonArray("user_app_auths").add(auth);
        }
    }

    /** A field of the server's state (posts, users, likes, notifactions). */
    @SuppressWarnings("unchecked")
    private <T> T state(String name) {
        try {
            Field f = app.server.store().getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(app.server.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView find(View v, String text) {
        List<View> out = new java.util.ArrayList<>();
        collect(v, TextView.class, out);
        for (View t : out) if (t.isShown() && text.equals(((TextView) t).getText().toString())) return (TextView) t;
        return null;
    }

    private static void collect(View v, Class<?> type, Collection<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
