package com.cybetec.client.conversations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.ProfileMenuDialog;
import com.cybetec.client.R;
import com.cybetec.client.conversations.Messages.GetMessage;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.settings.SettingsActivity;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Conversations and their chat between the app's user and the user of another phone. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    private AppRun app;
    private TabActivity tab;
    private AppRun.Device other;
    private long con;

    @Before
    public void setUp() {
        app = new AppRun();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        tab = app.follow(TabActivity.class, 20000);
        // a profile without a picture is sent to its editor first
        assertEquals(SettingsActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        other = new AppRun.Device(app.server, "other-phone");
        con = other.call("newConversation", "other_profil_id", Cfg.getProfil().getId()).getAsJsonObject().get("data").getAsLong();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aMessageStartedFromTheOthersProfileReachesThemAndTheirReplyReachesTheListAndTheChat() {
        // the user's menu (as a post's header opens it): "send message" opens their conversation
        new ProfileMenuDialog(tab).setUserId(other.profilId, ProfilType.USER);
        ShadowDialog.getLatestDialog().findViewById(R.id.send_message).performClick();
        assertTrue(app.waitFor(() -> MessagesFragment.conId != null && MessagesFragment.conId == con && MessagesFragment.online, 10000));
        MessagesFragment.message.setText("Hello from the park");
        MessagesFragment.send.performClick();
        // sent once the field is emptied, the message then shown in the chat
        assertTrue(app.waitFor(() -> MessagesFragment.message.getText().length() == 0
                && AppRun.texts(tab).contains("Hello from the park"), 10000));
        JsonObject theirs = other.call("getUserConversations").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Hello from the park", theirs.getAsJsonObject("last_message").get("message").getAsString());
        assertFalse(theirs.get("show").getAsBoolean());

        other.call("newMessage", "con_id", con, "message", "Are we meeting at ten?");
        assertEquals(1, unread());
        tapRow(tab.findViewById(R.id.main_footer_frame), R.id.menu_name, tab.getString(R.string.go_message), 0);
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Are we meeting at ten?")
                && AppRun.texts(tab).contains("user" + other.userId), 10000));
        tapRow(tab.findViewById(R.id.conversations_list), R.id.text, "Are we meeting at ten?", 0);
        assertTrue(app.waitFor(() -> MessagesFragment.messages.size() == 2 && AppRun.texts(tab).contains("Are we meeting at ten?"), 10000));
        assertEquals("Are we meeting at ten?", MessagesFragment.messages.get(0).getMessage());
        assertEquals(0, unread());
    }

    @Test
    public void exitingDropsTheConversationUntilItsNextMessageAndItsChatPagesBackToTheFirst() {
        for (int i = 1; i <= 7; i++) other.call("newMessage", "con_id", con, "message", "note " + i);
        tapRow(tab.findViewById(R.id.main_footer_frame), R.id.menu_name, tab.getString(R.string.go_message), 0);
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("note 7"), 10000));

        tapRow(tab.findViewById(R.id.conversations_list), R.id.text, "note 7", R.id.exit_con);
        assertTrue(app.waitFor(() -> ConversationsFragment.conversations.isEmpty()
                && ConversationsFragment.emptyInfo.getVisibility() == View.VISIBLE, 10000));

        other.call("newMessage", "con_id", con, "message", "note 8");
        tapRow(tab.findViewById(R.id.main_footer_frame), R.id.menu_name, tab.getString(R.string.go_message), 0);
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("note 8"), 10000));
        tapRow(tab.findViewById(R.id.conversations_list), R.id.text, "note 8", 0);
        // a poll for new messages that finds none (a push for a message that is gone) keeps the older pages coming
        assertTrue(app.waitFor(() -> !MessagesFragment.messages.isEmpty() && !MessagesFragment.isDownloading, 10000));
        MessagesFragment.refreshLastMessage(String.valueOf(MessagesFragment.messages.get(0).getId() + 1));
        assertTrue(MessagesFragment.isDownloading);
        assertTrue(app.waitFor(() -> !MessagesFragment.isDownloading, 10000));
        // the newest page first, then each older page as the user scrolls up to its oldest row, until none is left
        assertTrue(app.waitFor(() -> {
            MessagesFragment.recyclerView.scrollToPosition(MessagesFragment.messages.size() - 1);
            return MessagesFragment.isFinish && !MessagesFragment.isDownloading;
        }, 10000));
        List<String> shown = new ArrayList<>();
        for (GetMessage m : MessagesFragment.messages) shown.add(m.getMessage());
        assertEquals(List.of("note 8", "note 7", "note 6", "note 5", "note 4", "note 3", "note 2", "note 1"), shown);
    }

    @Test
    public void aMessageTheServerRefusesStopsTheSendingSpinnerSoTheChatCanSendAgain() {
        AppRun.Device third = new AppRun.Device(app.server, "third-phone");
        long theirs = third.call("newConversation", "other_profil_id", other.profilId).getAsJsonObject().get("data").getAsLong();
        TabActivity.message(theirs);
        assertTrue(app.waitFor(() -> MessagesFragment.conId != null && MessagesFragment.conId == theirs && MessagesFragment.online, 10000));
        MessagesFragment.message.setText("Wrong chat");
        MessagesFragment.send.performClick();
        assertTrue(MessagesFragment.isSending);
        assertTrue(app.waitFor(() -> !MessagesFragment.isSending && MessagesFragment.sendingBar.getVisibility() == View.GONE, 10000));
        assertEquals("Wrong chat", MessagesFragment.message.getText().toString());
    }

    /** The app user's unread messages, as the server counts them for the footer. */
    private int unread() {
        AppRun.Device me = new AppRun.Device(app.server, Cfg.getUser().getId(), Cfg.getUser().getUserSessionToken(), Cfg.getProfil().getId());
        return me.call("getUserNotifactions").getAsJsonObject().get("message_count").getAsInt();
    }

    /**
     * Taps, as the user does, the first row of the list whose text view (textId) shows the text:
     * the row itself (childId 0) or one of its views.
     */
    @SuppressWarnings("unchecked")
    private void tapRow(RecyclerView list, int textId, String text, int childId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (text.equals(((TextView) row.itemView.findViewById(textId)).getText().toString())) {
                (childId == 0 ? row.itemView : row.itemView.findViewById(childId)).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
