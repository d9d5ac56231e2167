package com.norrevex.client.notifaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.notifaction.NotifactionListFragment;
import com.cybetec.client.settings.SettingsActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes handed to the real MyFirebaseMessagingService: their notifications and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String COMMENT = "{\"type\":1,\"app_id\":111124,\"post_id\":1003,\"item_id\":5,\"other_id\":7,"
            + "\"comment\":{\"profil\":{\"id\":9101,\"name\":\"Garden Club\",\"avatar\":113001},\"text\":\"Lovely idea\"}}";
    private AppRun app;
    private Context context;
    private NotificationManager notifications;
    private String token;

    @Before
    public void setUp() {
        app = new AppRun();
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the push service hands out a new token; the app stores it and its login sends it on
        token = "push-token-" + System.nanoTime();
        FirebaseInstanceId.getInstance().setToken(token);
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        app.start(new Intent(context, ClientActivity.class).putExtra("auto_create", true));
        main();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aMessageFromAnotherPhoneIsPushedAndItsNotificationOpensTheChat() {
        AppRun.Device other = new AppRun.Device(app.server, "other-phone");
        long con = other.call("newConversation", "other_profil_id", Cfg.getProfil().getId()).getAsJsonObject().get("data").getAsLong();
        other.call("newMessage", "con_id", con, "message", "Are you coming?");

        Notification n = deliver(serverPush(), Long.valueOf(con).hashCode());
        assertEquals(context.getString(R.string.app_name) + " user" + other.userId, shadowOf(n).getContentTitle());
        assertEquals("Are you coming?", shadowOf(n).getContentText());
        // the push also refreshes the footer's counts
        assertTrue(app.waitFor(() -> Cfg.userNotifactions.getMessageCount() == 1, 10000));
        TabActivity tab = open(n);
        MessagesFragment chat = shown(tab, MessagesFragment.class);
        assertEquals(con, (long) chat.getArguments().getLong("arg_column_con_id"));
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Are you coming?"), 10000));

        // with that chat open, its next message is added to it instead of being notified
        notifications.cancelAll();
        other.call("newMessage", "con_id", con, "message", "Bring the ball");
        assertNull(deliver(serverPush(), Long.valueOf(con).hashCode()));
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Bring the ball"), 10000));
        // other pushes are still notified while a chat is open, whatever their data_id
        assertNotNull(deliver(push("type", "new_comment", "data_id", String.valueOf(con), "extra", COMMENT),
                String.valueOf(con).hashCode()));

        // once the user has gone back from the chat, its messages are notified again
        tab.onBackPressed();
        assertTrue(app.waitFor(() -> !(tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame) instanceof MessagesFragment), 10000));
        other.call("newMessage", "con_id", con, "message", "Still there?");
        assertEquals("Still there?", shadowOf(deliver(serverPush(), Long.valueOf(con).hashCode())).getContentText());
    }

    @Test
    public void eachPushTypeIsNotifiedAndItsTapOpensItsScreen() {
        Notification n = deliver(push("type", "new_comment", "data_id", "c-77", "extra", COMMENT), "c-77".hashCode());
        assertEquals(context.getString(R.string.new_comment), shadowOf(n).getContentTitle());
        assertEquals("Garden Club, Lovely idea", shadowOf(n).getContentText());
        assertEquals(1003L, shown(open(n), PostFragment.class).getArguments().getLong("post_id"));

        n = deliver(push("type", "all_not", "data_id", "n-5", "extra", "3"), "n-5".hashCode());
        assertEquals("New notifications: 3", shadowOf(n).getContentTitle());
        shown(open(n), NotifactionListFragment.class);

        n = deliver(push("type", "moderation", "data", "{\"app_id\":111124,\"count\":2}"), Long.valueOf(111124).hashCode());
        assertEquals("Posts waiting for approval: 2", shadowOf(n).getContentText());
        assertEquals("moderation_list", shown(open(n), PostListFragment.class).getArguments().getString("type"));

        n = deliver(push("type", "all_device", "extra", "{\"id\":1002,\"title\":\"First steps\"}"), Long.valueOf(1002).hashCode());
        assertEquals("First steps", shadowOf(n).getContentText());
        assertEquals(1002L, shown(open(n), PostFragment.class).getArguments().getLong("post_id"));
    }

    /** The last data message that the server sent, which must be addressed to this device's token. */
    private Map<String, String> serverPush() {
        JsonObject sent = app.server.store().pushes.get(app.server.store().pushes.size() - 1);
        assertEquals(token, sent.get("to").getAsString());
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject("data").entrySet()) {
            data.put(e.getKey(), e.getValue().getAsString());
        }
        return data;
    }

    private static Map<String, String> push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        return data;
    }

    /**
     * Hands the message to the service on a thread of its own, as the push library does (its
     * image loads block), and returns the notification posted under the id.
     */
    private Notification deliver(Map<String, String> data, int id) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                service.onMessageReceived(new RemoteMessage("fcm-" + id, data));
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        assertTrue(app.waitFor(() -> !thread.isAlive(), 20000));
        if (failure[0] != null) throw new AssertionError(failure[0]);
        return shadowOf(notifications).getNotification(id);
    }

    /** Taps the notification: its intent starts the app, which goes on to the main screen. */
    private TabActivity open(Notification n) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ClientActivity.class.getName(), intent.getComponent().getClassName());
        app.start(intent);
        return main();
    }

    /** The main screen that the start leads to; it also opens the profile editor for a profile without a picture. */
    private TabActivity main() {
        TabActivity tab = app.follow(TabActivity.class, 20000);
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        return tab;
    }

    private <T extends Fragment> T shown(TabActivity tab, Class<T> type) {
        Fragment[] f = new Fragment[1];
        assertTrue(app.waitFor(() -> type.isInstance(f[0] = tab.getSupportFragmentManager().findFragmentById(R.id.tab_frame)), 10000));
        return type.cast(f[0]);
    }
}
