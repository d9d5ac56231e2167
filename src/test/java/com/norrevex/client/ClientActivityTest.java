package com.norrevex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cybetec.client.Cfg;
import com.cybetec.client.error.ErrorActivity;
import com.cybetec.client.main_view.activity.TabActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: version gate, login and profile login into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void freshDeviceReachesTheMainScreenWithTheServersFeed() {
        app.start(null);
        TabActivity tab = app.follow(TabActivity.class, 20000);

        assertTrue(tab.getIntent().getBooleanExtra("guest", false));
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Browse the gallery")
                && AppRun.texts(tab).contains("Our favourite picture books"), 10000));
    }

    @Test
    public void autoCreateMakesTheAccountAndLandsLoggedIn() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class)
                .putExtra("auto_create", true));
        TabActivity tab = app.follow(TabActivity.class, 20000);

        assertFalse(tab.getIntent().getBooleanExtra("guest", true));
        assertTrue(Cfg.userSession(tab));
        assertNotNull(Cfg.getUser().getUserSessionToken());
        assertTrue(Cfg.profilSession(tab));
        assertEquals(Cfg.getUser().getMainProfil().getId(), Cfg.getProfil().getId());
    }

    @Test
    public void aBlockedVersionEndsOnTheErrorScreen() {
        for (JsonElement version : app.server.store().data.getAsJsonArray("versions")) {
            version.getAsJsonObject().addProperty("can_be_used", false);
        }
        app.start(null);

        ErrorActivity error = app.follow(ErrorActivity.class, 20000);
        assertEquals(ErrorActivity.APP_CONTROL, error.getIntent().getIntExtra("where", 0));
    }

    @Test
    public void noNetworkEndsOnTheOfflineError() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.start(null);

        ErrorActivity error = app.follow(ErrorActivity.class, 5000);
        assertEquals(ErrorActivity.INTERNET_NOT_AVAILABLE, error.getIntent().getIntExtra("where", 0));
    }
}
