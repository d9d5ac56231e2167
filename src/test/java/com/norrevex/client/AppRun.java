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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
}
