package com.cybetec.client.automatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.profils.ProfilChangeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevex.client.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Automatic posts: the footer's screen, its settings, sources and files, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AutoPostTest {
    private static final String AUTH = "{\"app_id\":111124,\"auth\":555}";
    private AppRun app;
    private AutoPostActivity screen;
    private AppRun.Device device;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anAutomaticPostWithAnRssFeedIsMadeAndReadBack() {
        AutoPostFragment f = openNew();
        type(f.title, "Daily links");
        f = loaded(a -> "Daily links".equals(a.getTitle()));
        f.rss_count.performClick();
        type(ShadowDialog.getLatestDialog().findViewById(R.id.new_rss), "https://news.example/feed.xml");
        loaded(a -> a.getRssList().size() == 1);

        // back to the list, which shows it; opened again, its feed is read back from the server
        screen.onBackPressed();
        assertTrue(app.waitFor(() -> AppRun.texts(screen).contains("Daily links"), 5000));
        click(find(screen.findViewById(R.id.auto_list), "Daily links"));
        AutoPostFragment again = loaded(a -> true);
        again.rss_count.performClick();
        assertNotNull(find(rows(ShadowDialog.getLatestDialog(), R.id.list), "https://news.example/feed.xml"));

        // offline, a change is not sent and the settings stay on the screen
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(again.title, "Weekly links");
        assertEquals(View.VISIBLE, again.main.getVisibility());
    }

    @Test
    public void sourcesAreAddedChangedAndDeleted() {
        AutoPostFragment f = openNew();
        app.server.store().facebookPages.put(device.userId,
                JsonParser.parseString("[{\"id\":\"p1\",\"name\":\"Our page\",\"access_token\":\"t1\"}]").getAsJsonArray());
        f.youtube_channel.performClick();
        type(ShadowDialog.getLatestDialog().findViewById(R.id.new_youtube), "UCkids01");
        loaded(a -> a.getYoutubeChannel().size() == 1).rss_count.performClick();
        type(ShadowDialog.getLatestDialog().findViewById(R.id.new_rss), "https://news.example/feed.xml");
        f = loaded(a -> a.getRssList().size() == 1);

        // a feed's refresh is changed in its row, then the feed and the channel are deleted
        f.rss_count.performClick();
        RecyclerView feeds = rows(ShadowDialog.getLatestDialog(), R.id.list);
        type(feeds.getChildAt(0).findViewById(R.id.refresh), "30");
        assertTrue(app.waitFor(() -> stored().getAsJsonArray("rss_list").get(0).getAsJsonObject().get("refresh").getAsInt() == 30, 5000));
        feeds.getChildAt(0).findViewById(R.id.delete).performClick();
        f = loaded(a -> a.getRssList().isEmpty());
        f.youtube_channel.performClick();
        rows(ShadowDialog.getLatestDialog(), R.id.list).getChildAt(0).findViewById(R.id.delete).performClick();
        f = loaded(a -> a.getYoutubeChannel().isEmpty());

        // a page of the user's Facebook login is stored and taken off again; one it does not give is refused
        f.facebook_info.performClick();
        Dialog facebook = ShadowDialog.getLatestDialog();
        rows(facebook, R.id.user_pages).getChildAt(0).findViewById(R.id.refresh).performClick();
        assertTrue(app.waitFor(() -> stored().getAsJsonArray("pages").size() == 1, 5000));
        rows(facebook, R.id.auto_pages).getChildAt(0).findViewById(R.id.refresh).performClick();
        assertTrue(app.waitFor(() -> stored().getAsJsonArray("pages").size() == 0, 5000));
        assertFalse(success(device.call("addFacebookPage", "auto_id", stored().get("id"), "page_id", "p9")));
    }

    @Test
    public void anUploadOfOneFile() throws Exception {
        AutoPostFragment f = openNew();
        f.add_file.performClick();
        menu(0);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("galery", pick.intent.getStringExtra("where"));
        File file = new File(screen.getFilesDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("string_array", new ArrayList<>(List.of(file.getPath(), "/missing.png"))));

        // the service the fragment starts sends it (a missing file is passed over) and stops
        Intent start = shadowOf(screen.getApplication()).getNextStartedService();
        UploadAutoFiles service = Robolectric.buildService(UploadAutoFiles.class, start).create().startCommand(0, 1).get();
        assertTrue(app.waitFor(() -> shadowOf(service).isStoppedBySelf(), 5000));
        assertEquals(1, stored().getAsJsonArray("files").size());
        f.title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(" image 1 gif 0 sphere 0", loaded(a -> a.getImage() == 1).file_info.getText().toString());
    }

    @Test
    public void aManualSendPostsTheWaitingFilesAsTheChosenProfile() {
        AutoPostFragment f = openNew();
        synchronized (app.server.store()) {
            app.server.store().autos.values().iterator().next().add("files",
                    JsonParser.parseString("[{\"id\":120001,\"type\":\"image\"},{\"id\":120002,\"type\":\"image\"}]"));
        }
        type(f.max_image, "1");
        f = loaded(a -> a.getMaxImage() == 1);
        f.play.performClick();
        f = loaded(a -> a.getPlay());

        // without a profile nothing is posted and the files keep waiting
        f.select_profil.performLongClick();
        f = loaded(a -> a.getProfiles().isEmpty());
        int posts = app.server.store().posts.size();
        f.manual_send.performClick();
        f = loaded(a -> true);
        assertEquals(posts, app.server.store().posts.size());

        // the profile from the picker, a button from its screen, a category from its list
        f.select_profil.performClick();
        Activity picker = Robolectric.buildActivity(ProfilChangeActivity.class, next().intent).setup().get();
        assertTrue(app.waitFor(() -> find(picker.findViewById(R.id.profil_list), "user" + device.userId) != null, 5000));
        click(find(picker.findViewById(R.id.profil_list), "user" + device.userId));
        answer(picker);
        f = loaded(a -> a.getProfiles().size() == 1);
        f.add_button.performClick();
        menu(0);
        Activity button = Robolectric.buildActivity(ResultActivity.class, next().intent).setup().get();
        ((EditText) button.findViewById(R.id.button_name)).setText("See more");
        ((EditText) button.findViewById(R.id.button_value)).setText("http://photos.example");
        button.findViewById(R.id.add_post).performClick();
        answer(button);
        f = loaded(a -> a.getButton() != null);
        assertEquals("See more", f.your_button.getText().toString());
        f.select_category.performClick();
        shadowOf(screen).receiveResult(next().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("string_array", new ArrayList<>(List.of("2"))));
        assertEquals("Health, ", loaded(a -> a.getCategories().size() == 1).selectted_category.getText().toString());

        // one image (max_image) goes into the post, the other keeps waiting
        f = shown();
        f.manual_send.performClick();
        loaded(a -> a.getImage() == 1);
        assertEquals(posts + 1, app.server.store().posts.size());
        JsonObject post = app.server.store().posts.values().stream().reduce((a, b) -> b).get();
        assertEquals(1, post.get("status").getAsInt());
        assertEquals(device.profilId, post.get("profil_id").getAsLong());
        assertEquals("[2]", post.get("categories").toString());
        JsonArray items = post.getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals("{\"id\":" + item(items, 0).get("id") + ",\"image\":120001}", item(items, 0).get("image_item").toString());
        assertEquals("See more", item(items, 1).getAsJsonObject("button_item").get("title").getAsString());
        assertEquals(1, stored().get("count").getAsInt());
    }

    @Test
    public void deletingTakesASecondTapAndOnlyAnAllowedOwnerMayTouchIt() {
        AutoPostFragment f = openNew();
        Object id = stored().get("id");
        AppRun.Device other = new AppRun.Device(app.server, "other-phone");
        assertFalse(success(other.call("newAppAuto")));
        assertFalse(success(other.call("getUserAutos")));
        app.server.store().users.get(other.userId).getAsJsonArray("user_app_auths").add(JsonParser.parseString(AUTH));
        assertFalse(success(other.call("getAuto", "auto_id", id)));
        assertFalse(success(other.call("deleteAppAuto", "auto_id", id)));
        assertEquals(0, other.call("getUserAutos").getAsJsonArray().size());

        f.all_clear.performClick();
        app.waitFor(() -> false, 300);
        assertEquals(1, app.server.store().autos.size());
        f.all_clear.performClick();
        assertTrue(app.waitFor(() -> app.server.store().autos.isEmpty() && shown() == null
                && AutoPostActivity.emptyInfo.getVisibility() == View.VISIBLE, 5000));
    }

    // ---- the app, as a user drives it

    /**
     * An account on this device that may keep automatic posts, the app started, the footer's
     * item tapped, and the list screen's New: a new automatic post, shown.
     */
    private AutoPostFragment openNew() {
        device = new AppRun.Device(app.server, "a1b2c3d4e5f60718");
        app.server.store().users.get(device.userId).getAsJsonArray("user_app_auths").add(JsonParser.parseString(AUTH));
        app.start(null);
        TabActivity tab = app.follow(TabActivity.class, 20000);
        assertTrue(app.waitFor(() -> find(tab.getWindow().getDecorView(), "Automatic posts") != null, 10000));
        click(find(tab.getWindow().getDecorView(), "Automatic posts"));
        screen = app.follow(AutoPostActivity.class, 5000);
        screen.findViewById(R.id.new_auto).performClick();
        return loaded(a -> true);
    }

    /** The shown setting once the server's answer for it is in and passes the check. */
    private AutoPostFragment loaded(Predicate<UserAutoPost> check) {
        assertTrue(app.waitFor(() -> shown() != null && shown().autoPost != null && check.test(shown().autoPost), 5000));
        return shown();
    }

    private AutoPostFragment shown() {
        return (AutoPostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.auto_post_frame);
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** A dialog's list, laid out so that its rows exist. */
    private static RecyclerView rows(Dialog dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Taps a row of the list dialog that is showing. */
    private static void menu(int which) {
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(which, null, rows), which, which);
    }

    private IntentForResult next() {
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Hands a picker's result to the screen, as the framework does when it finishes. */
    private void answer(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private JsonObject stored() {
        synchronized (app.server.store()) {
            return app.server.store().autos.values().iterator().next().deepCopy();
        }
    }

    private static JsonObject item(JsonArray items, int i) {
        return items.get(i).getAsJsonObject().getAsJsonObject("sub_item");
    }

    private static boolean success(Object answer) {
        return ((com.google.gson.JsonElement) answer).getAsJsonObject().get("success").getAsBoolean();
    }

    private static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
