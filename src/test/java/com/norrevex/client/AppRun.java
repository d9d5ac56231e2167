package com.norrevex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.cybetec.client.Cfg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * Runs the app as a user would under Robolectric: the server stand-in in-process, the one setting
 * pointed at it, and every activity that the app starts launched in turn.
 */
public class AppRun {
    public final StubServer server;
    public Activity current;

    public AppRun() {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
        // The device's own id, as a phone has one; a phone answers its lookup in Settings.System
        // (where ClientActivity reads it) from Settings.Secure, Robolectric only from where it is put.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A new run starts as a fresh install: the app keeps its session in static fields, which
        // outlive one test in the same JVM.
        Cfg.logoutSession(RuntimeEnvironment.getApplication());
    }

    public void stop() {
        server.stop();
        System.clearProperty("server.url");
    }

    /** Launches the app's start screen with the given intent (null for the launcher's). */
    public Activity start(Intent intent) {
        current = Robolectric.buildActivity(ClientActivity.class, intent).setup().get();
        return current;
    }

    /** Runs the main looper (and waits for the HTTP threads) until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Launches the activity that the current one started, once it has started one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> type, long millis) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, millis);
        if (next[0] == null) {
            throw new AssertionError(current.getClass().getSimpleName() + " started no activity");
        }
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + " " + next[0].getExtras());
        }
        current = Robolectric.buildActivity(type, next[0]).setup().get();
        return (T) current;
    }

    /** The texts that the activity shows, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The user of another phone, signed up on the server stand-in with a new account and its main
     * profile, calling the server's paths as the app sends them (form parameters, user headers).
     */
    public static class Device {
        public final long userId;
        public final long profilId;
        private final String url;
        private String token;

        public Device(StubServer server, String deviceId) {
            url = server.url();
            JsonObject user = call("newcreateFastAccount", "device_id", deviceId).getAsJsonObject().getAsJsonObject("user");
            userId = user.get("id").getAsLong();
            profilId = user.getAsJsonObject("main_profil").get("id").getAsLong();
            token = user.getAsJsonObject("user_session").get("token").getAsString();
        }

        /** A user who is signed in elsewhere (for example in the app), with that session. */
        public Device(StubServer server, long userId, String token, long profilId) {
            url = server.url();
            this.userId = userId;
            this.token = token;
            this.profilId = profilId;
        }

        /**
         * Posts the parameters (name, value, ...) to /api/path and returns the JSON answer; names
         * that start with a capital (PostId) are headers, as norrevex/Headers names them.
         */
        public JsonElement call(String path, Object... params) {
            try {
                StringBuilder form = new StringBuilder();
                HttpURLConnection c = (HttpURLConnection) new URL(url + "/api/" + path).openConnection();
                for (int i = 0; i < params.length; i += 2) {
                    String name = String.valueOf(params[i]), value = String.valueOf(params[i + 1]);
                    if (Character.isUpperCase(name.charAt(0))) {
                        c.setRequestProperty(name, value);
                    } else {
                        form.append(form.length() == 0 ? "" : "&").append(name).append('=')
                                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
                    }
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (token != null) {
                    c.setRequestProperty("UserId", String.valueOf(userId));
                    c.setRequestProperty("UserSessionToken", token);
                    c.setRequestProperty("ProfilId", String.valueOf(profilId));
                }
                c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
                InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
