package com.cybetec.client.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Shared;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings pages opened from the main screen: language, sessions on devices, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String PHONE = "a1b2c3d4e5f60718";
    private AppRun app;
    private TabActivity tab;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        app = new AppRun();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
        // a new profile has no avatar: the main screen opens the settings on its editing
        settings = app.follow(SettingsActivity.class, 10000);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aLanguagePickedInSettingsIsTheLanguageOfTheRestartedApp() {
        page(R.id.language_settings);
        row(R.id.language_list, "Turkish").performClick();
        assertTrue(settings.isFinishing());
        back();

        ClientActivity restarted = app.follow(ClientActivity.class, 10000);
        assertEquals("tr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TabActivity main = app.follow(TabActivity.class, 20000);
        assertEquals("tr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void logoutDevicesEndsTheSessionsOfTheOtherDevices() {
        // the same user signed in on a tablet too
        AppRun.Device any = new AppRun.Device(app.server, "other-phone");
        long user = Cfg.getUser().getId();
        any.call("newloginWithId", "user_id", user, "token", Cfg.getUser().getUserSessionToken(), "device_id", "tablet");
        String tabletToken = any.call("newloginNewToken", "user_id", user, "device_id", "tablet").getAsJsonObject()
                .getAsJsonObject("user").getAsJsonObject("user_session").get("token").getAsString();
        any.call("newloginWithId", "user_id", user, "token", tabletToken, "device_id", "tablet", "device_name", "Tablet");

        page(R.id.nav_session_history);
        row(R.id.device_list, "Tablet");
        RecyclerView list = settings.findViewById(R.id.device_list);
        settings.findViewById(R.id.logout_devices).performClick();
        assertTrue(app.waitFor(() -> list.getChildCount() == 1, 10000));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.line_title)).getText().toString().endsWith("(This device)"));
        JsonObject tablet = any.call("newloginWithId", "user_id", user, "token", tabletToken, "device_id", "tablet").getAsJsonObject();
        assertFalse(tablet.get("suc").getAsBoolean());
        assertFalse(any.call("newloginWithId", "device_id", "tablet").getAsJsonObject().get("suc").getAsBoolean());
        assertTrue(any.call("newloginWithId", "device_id", PHONE).getAsJsonObject().get("suc").getAsBoolean());
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        page(R.id.nav_logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.waitFor(settings::isFinishing, 5000));
        back();

        assertTrue(tab.isFinishing());
        assertFalse(Cfg.userSession(tab));
        assertFalse(Cfg.profilSession(tab));
        assertEquals("", new Shared(tab).getString("user"));
    }

    /** Picks the settings drawer's item. */
    private void page(int item) {
        NavigationView nav = settings.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        app.waitFor(() -> false, 100);
    }

    /** Hands the settings' result to the main screen, as the framework does when it finishes. */
    private void back() {
        shadowOf(tab).receiveResult(settings.getIntent(), Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        app.current = tab;
    }

    /** The list's row (a language, or a device's line) whose text starts with the given one, once loaded. */
    private View row(int listId, String text) {
        View[] found = new View[1];
        assertTrue(app.waitFor(() -> {
            RecyclerView list = settings.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row instanceof TextView ? (TextView) row : row.findViewById(R.id.line_title);
                if (title.getText().toString().startsWith(text)) found[0] = row;
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }
}
