package com.norrevex.client.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.main_view.activity.TabActivity;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;
import com.norrevex.client.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.FormElement;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LoginApi;

/** The login screen: password, the device's earlier users, the web login, Google, and the sign-up choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String DEVICE = "a1b2c3d4e5f60718"; // AppRun's device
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
    public void guestSignsInWithAPasswordAndLandsLoggedIn() {
        AppRun.Device mia = passwordUser("Mia@example.org", "sunflower-42");
        WeLoginActivity login = loginScreen();
        // a fresh device without a Google key opens the web login over the form at once
        assertEquals(WebLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) login.findViewById(R.id.google_login_frame)).getChildCount());

        // the password goes in the request's body, not in its address
        PrintStream out = System.out;
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        System.setOut(new PrintStream(served, true));
        try {
            submit(login, " mia@example.org ", "sunflower-42");
            assertLoggedInAs(mia, login);
        } finally {
            System.setOut(out);
        }
        assertTrue(served.toString().contains("POST /api/lgnPassword -> 200"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefusedWithAMessage() {
        passwordUser("mia@example.org", "sunflower-42");
        app.start(null);
        app.follow(TabActivity.class, 20000);
        WeLoginActivity login = Robolectric.buildActivity(WeLoginActivity.class).setup().get();
        String tryAgain = login.getString(R.string.try_again);

        for (String[] entry : new String[][] {{"mia@example.org", "sunflower-43"}, {"mia@example.org", ""}, {"", ""}}) {
            ShadowToast.reset();
            submit(login, entry[0], entry[1]);
            assertTrue(entry[1], app.waitFor(() -> tryAgain.equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(login.isFinishing());
        }
        assertNull(Cfg.getUser());
    }

    @Test
    public void anEarlierUserOfTheDeviceLogsInWithATap() {
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        // two users sign in on this phone (as in another of the maker's apps) while this one shows a guest
        AppRun.Device older = new AppRun.Device(app.server, DEVICE);
        AppRun.Device newer = new AppRun.Device(app.server, DEVICE);
        WeLoginActivity login = loginScreen();
        shadowOf(login).getNextStartedActivity(); // the web login

        RecyclerView users = login.findViewById(R.id.auto_complete_user_list);
        assertTrue(app.waitFor(() -> users.getAdapter() != null && users.getChildCount() > 0, 10000));
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("user" + newer.userId, ((TextView) users.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.login_info).getVisibility());
        users.scrollToPosition(1);
        assertTrue(app.waitFor(() -> users.findViewHolderForAdapterPosition(1) != null, 5000));
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertLoggedInAs(older, login);
    }

    @Test
    public void webLoginHandsTheSignedInUserBack() throws Exception {
        AppRun.Device mia = passwordUser("mia@example.org", "sunflower-42");
        WeLoginActivity login = loginScreen();
        WebLoginActivity web = app.follow(WebLoginActivity.class, 5000);
        WebView page = web.findViewById(R.id.login_web);
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(app.server.url() + "/api/loginUser?device_id=" + DEVICE));

        // what the WebView does: shows the page, the user fills in its form, the answer moves on
        FormElement form = (FormElement) Jsoup.connect(loaded).get().selectFirst("form");
        form.selectFirst("[name=email]").val("mia@example.org");
        form.selectFirst("[name=password]").val("sunflower-42");
        Document answer = form.submit().post();
        String to = answer.selectFirst("meta[http-equiv=refresh]").attr("content").replaceFirst("^0;url=", "");
        shadowOf(page).getWebViewClient().onPageStarted(page, new URL(new URL(answer.location()), to).toString(), null);

        assertTrue(web.isFinishing());
        shadowOf(login).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertLoggedInAs(mia, login);
    }

    @Test
    public void withAGoogleKeyTheButtonShowsAndAFailedSignInLeavesTheScreenOpen() throws Exception {
        app.server.store().data.getAsJsonObject("extra_api").addProperty("google_auth_key", "client-id.example");
        app.server.store().data.getAsJsonObject("extra_api").addProperty("exists_google_services", true);
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        tapToWritePost();
        assertNull(ShadowDialog.getLatestDialog()); // straight to the login screen, no web login over it
        WeLoginActivity login = app.follow(WeLoginActivity.class, 5000);
        assertNull(shadowOf(login).getNextStartedActivity());

        while (shadowOf(login).getNextStartedActivityForResult() != null) ; // the login screen's own start
        ((ViewGroup) login.findViewById(R.id.google_login_button)).getChildAt(0).performClick(); // the button inside
        IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // the library's sign-in screen, on a machine without Google Play services to hand it to
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> hubClass = (Class<? extends Activity>) Class.forName(signIn.intent.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(hubClass, signIn.intent).setup().get();
        assertTrue(app.waitFor(hub::isFinishing, 5000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());

        shadowOf(login).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        app.waitFor(() -> false, 500);
        assertFalse(login.isFinishing());
        assertNull(Cfg.getUser());
    }

    @Test
    public void signUpInTheDialogRestartsTheAppWithAutoCreate() {
        app.start(null);
        tab = app.follow(TabActivity.class, 20000);
        tapToWritePost();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ClientActivity start = app.follow(ClientActivity.class, 5000);
        assertTrue(tab.isFinishing());
        assertTrue(start.getIntent().getBooleanExtra("auto_create", false));
        assertFalse(app.follow(TabActivity.class, 20000).getIntent().getBooleanExtra("guest", true));
    }

    /** A user of another phone who has an e-mail and password on the server. */
    private AppRun.Device passwordUser(String email, String password) {
        AppRun.Device user = new AppRun.Device(app.server, "another-phone");
        LoginApi.setPassword(app.server.store(), user.userId, email, password);
        return user;
    }

    /** A guest on a fresh device taps the feed's new-post row and chooses Log in in the dialog. */
    private WeLoginActivity loginScreen() {
        if (tab == null) {
            app.start(null);
            tab = app.follow(TabActivity.class, 20000);
        }
        tapToWritePost();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tab.getString(R.string.no_session), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return app.follow(WeLoginActivity.class, 5000);
    }

    private void tapToWritePost() {
        String text = tab.getString(R.string.new_post_view_info_no_session);
        View[] row = new View[1];
        assertTrue(app.waitFor(() -> (row[0] = find(tab.getWindow().getDecorView(), text)) != null, 20000));
        View v = row[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void submit(WeLoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.pw)).setText(password);
        login.findViewById(R.id.login_pw).performClick();
    }

    /** Hands the login screen's result to the main screen, which signs the user in and restarts the app. */
    private void assertLoggedInAs(AppRun.Device user, WeLoginActivity login) {
        assertTrue(app.waitFor(login::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(tab).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        app.current = tab;
        app.follow(ClientActivity.class, 10000);
        TabActivity home = app.follow(TabActivity.class, 20000);

        assertFalse(home.getIntent().getBooleanExtra("guest", true));
        assertEquals(user.userId, (long) Cfg.getUser().getId());
        assertNotNull(Cfg.getUser().getUserSessionToken());
        assertTrue(Cfg.profilSession(home));
        assertEquals(user.profilId, (long) Cfg.getProfil().getId());
    }
}
