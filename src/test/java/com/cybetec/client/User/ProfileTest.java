package com.cybetec.client.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.ProfileMenuDialog;
import com.cybetec.client.R;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.main_view.Post.PostItemListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.settings.SettingsActivity;
import com.cybetec.client.story.ImageGaleryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Profiles opened from the main screen, and what their menu does. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
    public void aPostHeaderOpensTheProfileWhoseMenuSendsAFriendRequest() {
        AppRun.Device other = new AppRun.Device(app.server, "other-phone");
        other.call("sharePost", "post_id", 1006);
        start();
        String name = "user" + other.userId;
        View[] icon = new View[1];
        assertTrue(app.waitFor(() -> (icon[0] = headerIcon(name)) != null, 10000));

        icon[0].performClick();
        ProfilFragment profile = opened(name);
        TextView add = menu(profile).findViewById(R.id.add_friend);
        assertEquals("Add friend", add.getText().toString());
        add.performClick();
        assertTrue(app.waitFor(() -> "Friend request sent".equals(text(ShadowDialog.getLatestDialog(), R.id.add_friend)), 10000));

        // read back: the menu opened again, and the other's side waits for an answer
        assertEquals("Friend request sent", text(menu(profile), R.id.add_friend));
        assertEquals(3, other.call("getProfileMenu", "id", Cfg.getProfil().getId()).getAsJsonObject().get("is_friend").getAsInt());
    }

    @Test
    public void anAcceptedRequestIsAFriendshipListedOnTheProfileUntilRemoved() {
        start();
        AppRun.Device other = new AppRun.Device(app.server, "other-phone");
        long me = Cfg.getProfil().getId();
        String name = "user" + other.userId;
        other.call("refreshFriendRelation", "id", me, "text", "{\"is_friend\":2}");

        Dialog menu = menu(show(other.profilId, name));
        assertEquals("Accept friend request", text(menu, R.id.add_friend));
        menu.findViewById(R.id.add_friend).performClick();
        assertTrue(app.waitFor(() -> "Friends".equals(text(ShadowDialog.getLatestDialog(), R.id.add_friend)), 10000));
        // the friends tab of one's own profile
        show(me, Cfg.getProfil().getName());
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains(name), 10000));

        menu = menu(show(other.profilId, name));
        menu.findViewById(R.id.remove_friend).performClick();
        assertTrue(app.waitFor(() -> "Add friend".equals(text(ShadowDialog.getLatestDialog(), R.id.add_friend)), 10000));
        assertEquals(0, other.call("getProfileMenu", "id", me).getAsJsonObject().get("is_friend").getAsInt());

        // a message opens the chat of the two, the one the other also gets
        ShadowDialog.getLatestDialog().findViewById(R.id.send_message).performClick();
        long con = other.call("newConversation", "other_profil_id", me).getAsJsonObject().get("data").getAsLong();
        assertTrue(app.waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame) instanceof MessagesFragment
                && tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame).getArguments().getLong("arg_column_con_id") == con, 10000));
    }

    @Test
    public void aPublishersMenuFollowsItAndOnesOwnMenuOpensTheProfilesEditing() {
        start();
        Dialog menu = menu(show(9002L, "Nursery Notes"));
        assertEquals(View.GONE, menu.findViewById(R.id.add_friend).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.remove_user).getVisibility());
        assertEquals("Follow", text(menu, R.id.follow_user));
        menu.findViewById(R.id.follow_user).performClick();
        assertTrue(app.waitFor(() -> "Following".equals(text(ShadowDialog.getLatestDialog(), R.id.follow_user))
                && ShadowDialog.getLatestDialog().findViewById(R.id.post_notifaction).getVisibility() == View.VISIBLE, 10000));

        // one's own profile, as a long press on one's own post header opens it
        while (shadowOf(tab).getNextStartedActivity() != null) ;
        new ProfileMenuDialog(tab).setUserId(Cfg.getProfil().getId(), ProfilType.USER);
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(R.id.nav_profile_edit, edit.intent.getIntExtra(SettingsActivity.ITEM_ID, 0));
        assertEquals(Codes.PROFILE_EDIT_FROM_MENU, edit.requestCode);
    }

    @Test
    public void anAdminsMenuRemovesAUserFromTheApp() throws Exception {
        AppRun.Device admin = new AppRun.Device(app.server, "a1b2c3d4e5f60718");
        users().get(admin.userId).getAsJsonArray("user_app_auths").add(JsonParser.parseString("{\"app_id\":111124,\"auth\":51}"));
        AppRun.Device other = new AppRun.Device(app.server, "other-phone");
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);

        Dialog menu = menu(show(other.profilId, "user" + other.userId));
        assertEquals(View.GONE, menu.findViewById(R.id.remove_user_all).getVisibility());
        menu.findViewById(R.id.remove_user).performClick();
        assertTrue(app.waitFor(() -> !other.call("sharePost", "post_id", 1006).getAsJsonObject().has("data"), 10000));
        assertTrue(admin.call("sharePost", "post_id", 1006).getAsJsonObject().get("success").getAsBoolean());
    }

    @Test
    public void theOwnerWritesTheAboutPostAndTheMediaTabOpensTheGallery() {
        start();
        show(Cfg.getProfil().getId(), Cfg.getProfil().getName());
        ((EditText) find(R.id.about_text)).setText("We read every evening.");
        find(R.id.about_save).performClick();
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("We read every evening."), 10000));
        List<View> editors = new ArrayList<>();
        assertTrue(app.waitFor(() -> {
            editors.clear();
            collect(tab.getWindow().getDecorView(), R.id.about_text, editors);
            return editors.isEmpty() && AppRun.texts(tab).contains("We read every evening.");
        }, 10000));

        show(9001L, "My Lovely Child");
        ((ViewPager) find(R.id.viewpager)).setCurrentItem(4);
        assertTrue(app.waitFor(() -> PostItemListFragment.recyclerView != null && PostItemListFragment.recyclerView.getChildCount() == 2, 10000));
        while (shadowOf(tab).getNextStartedActivity() != null) ;
        PostItemListFragment.recyclerView.getChildAt(0).performClick();
        Intent gallery = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImageGaleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, JsonParser.parseString(gallery.getStringExtra("datas")).getAsJsonArray().size());
        // back from the profile, the media list's static fields no longer hold its views
        tab.onBackPressed();
        assertTrue(app.waitFor(() -> PostItemListFragment.recyclerView == null, 10000));
    }

    @Test
    public void theProfileEditSavesThePickedAvatarAndTheName() throws Exception {
        start();
        // a new profile has neither avatar nor a chosen name: the main screen opens its editing
        SettingsActivity settings = app.follow(SettingsActivity.class, 10000);
        Intent asked = settings.getIntent();
        EditText name = settings.findViewById(R.id.name);
        assertTrue(app.waitFor(() -> Cfg.getProfil().getName().contentEquals(name.getText()), 10000));

        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        settings.findViewById(R.id.avatar).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("subject_1", png.getPath()));
        assertTrue(app.waitFor(() -> Cfg.getProfil().getAvatar() != null, 10000));

        name.setText("Anna Lee");
        settings.findViewById(R.id.save).performClick();
        assertTrue(app.waitFor(settings::isFinishing, 10000));
        JsonObject saved = new AppRun.Device(app.server, "other-phone").call("getProfile", "id", Cfg.getProfil().getId()).getAsJsonObject();
        assertEquals("Anna Lee", saved.get("name").getAsString());
        assertEquals(Cfg.getProfil().getAvatar().longValue(), saved.get("avatar").getAsLong());
        assertTrue(new Shared(tab).getString(Cfg.getProfilKey()).contains("Anna Lee"));
        // back on the main screen the profile no longer asks for editing
        shadowOf(tab).receiveResult(asked, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        app.waitFor(() -> false, 500);
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    private void start() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
    }

    /** Opens the profile as TabActivity.showProfile does and waits for its name. */
    private ProfilFragment show(long id, String name) {
        TabActivity.showProfile(id);
        return opened(name);
    }

    private ProfilFragment opened(String name) {
        ProfilFragment profile = TabActivity.profilFragment;
        assertTrue(app.waitFor(() -> profile.title != null && name.contentEquals(profile.title.getText()), 10000));
        return profile;
    }

    /** The shown view with the id, once there is one. */
    private View find(int id) {
        List<View> found = new ArrayList<>();
        app.waitFor(() -> {
            found.clear();
            collect(tab.getWindow().getDecorView(), id, found);
            return !found.isEmpty();
        }, 10000);
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    private Map<Long, JsonObject> users() throws Exception {
        Field f = Store.class.getDeclaredField("users");
        f.setAccessible(true);
        return (Map<Long, JsonObject>) f.get(app.server.store());
    }

    /** Taps the profile's settings icon and waits for its menu to load. */
    private Dialog menu(ProfilFragment profile) {
        Dialog before = ShadowDialog.getLatestDialog();
        profile.settings.performClick();
        Dialog[] d = new Dialog[1];
        assertTrue(app.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != before && d[0].isShowing()
                && d[0].findViewById(R.id.config_line).getVisibility() == View.VISIBLE, 10000));
        return d[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The user icon of a post header that shows the name. */
    private View headerIcon(String name) {
        List<View> icons = new ArrayList<>();
        collect(tab.getWindow().getDecorView(), R.id.user_icon, icons);
        for (View icon : icons) {
            TextView user = ((View) icon.getParent()).findViewById(R.id.user_name);
            if (user != null && user.getText().toString().contains(name)) return icon;
        }
        return null;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
