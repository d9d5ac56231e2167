package com.cybetec.client.new_post;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostCfg;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.delete_post.PostDeleteController;
import com.cybetec.client.galery.VideoFromWeb.UrltoEmbed;
import com.cybetec.client.galery.VideoFromWeb.VideoFromWebFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.send_post.ItemList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/** The composer: items through their pickers, publishing through the upload queue, the draft, editing. */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {
    private AppRun app;
    private TabActivity tab;
    private NewPostActivity compose;
    private IntentForResult picked;

    @Before
    public void setUp() {
        app = new AppRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        app.stop();
        Cfg.setSendPostSync(null); // the app's process, and its upload chain, end with the test
    }

    @Test
    public void aPostOfManyKindsIsPublishedAndReadBackFromTheFeed() throws Exception {
        openComposer(null);
        NewPostFragment.post_title.setText("A day at the park");
        write("Subtitle", "Morning");
        write("Text", "We fed the ducks. #park");
        choose("Photo");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("a.png"), png("b.png"))));
        choose("GIF");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("c.gif"))));
        choose("360° photo");
        answer(new Intent(pick()).putExtra("subject_1", png("d.png").getPath()));
        choose("Video");
        menu(0);
        Uri recorded = pick().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        video(new File(recorded.getPath()));
        answer(new Intent().setData(recorded));
        choose("Video");
        menu(1);
        ResultActivity web = picker();
        VideoFromWebFragment.url = "https://m.youtube.com/watch?v=rainyday001"; // where its browser went
        web.findViewById(R.id.show).performClick();
        assertTrue(app.waitFor(() -> UrltoEmbed.sucImage, 5000));
        web.findViewById(R.id.save).performClick();
        answer(web);
        choose("Link");
        ResultActivity url = picker();
        ((EditText) url.findViewById(R.id.url)).setText("http://my-child.appsite.example/post/1004");
        url.findViewById(R.id.add).performClick();
        answer(url);
        assertTrue(app.waitFor(() -> NewPostFragment.list.size() == 8, 10000));
        choose("Button");
        menu(0);
        ResultActivity button = picker();
        ((EditText) button.findViewById(R.id.button_name)).setText("Visit the park");
        ((EditText) button.findViewById(R.id.button_value)).setText("http://park.example");
        button.findViewById(R.id.add_post).performClick();
        answer(button);
        row("Text");
        ShadowDialog.getLatestDialog().findViewById(R.id.set_featured).performClick();
        choose("Category");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", new ArrayList<>(Arrays.asList("2")))
                .putStringArrayListExtra("string_array2", new ArrayList<>(Arrays.asList("Health"))));
        compose.findViewById(R.id.publish).performClick();

        // the queue goes out to its end, the post's settings last, and a notification tells it
        NotificationManager notes = (NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(app.waitFor(() -> shadowOf(notes).size() == 1, 30000));
        JsonObject post = post("A day at the park");
        assertEquals(1, post.get("status").getAsInt());
        assertEquals(Arrays.asList(15, 45, 80, 70, 60, 75, 50, 30, 10), types(post));
        assertEquals(item(post, 45).get("id"), post.get("header_id"));
        assertTrue(post.has("image_id") && post.getAsJsonArray("categories").contains(new JsonPrimitive(2)));
        // the feed shows it; opened, its blocks read in the order they were composed
        openFromFeed("A day at the park");
        assertTrue(app.waitFor(() -> AppRun.texts(tab).contains("Visit the park"), 10000));
        List<String> shown = AppRun.texts(tab);
        List<String> blocks = Arrays.asList("Morning", "We fed the ducks. #park", "Blanket fort in five minutes",
                "Healthy snacks", "Visit the park");
        for (int i = 1; i < blocks.size(); i++) {
            assertTrue(shown.indexOf(blocks.get(i - 1)) < shown.indexOf(blocks.get(i)));
        }
    }

    @Test
    public void aDraftComesBackUntilThePostIsCreated() throws Exception {
        openComposer(null);
        write("Text", "Half a thought");
        choose("Photo");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("a.png"))));
        compose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.waitFor(() -> compose.isFinishing(), 5000));

        openComposer(null);
        assertEquals(2, NewPostFragment.list.size());
        assertEquals("Half a thought", NewPostFragment.list.get(0).getStringText());
        assertEquals(79, NewPostFragment.list.get(1).getPostItem().getType());
        NewPostFragment.post_title.setText("Finished thought");
        publish();
        assertTrue(app.waitFor(() -> post("Finished thought") != null, 10000));
        openComposer(null);
        assertEquals(0, NewPostFragment.list.size());
    }

    @Test
    public void inTheBackgroundTheServiceSendsTheItemsInOrderAndPhotosUnderTheirGroup() throws Exception {
        openComposer(null);
        NewPostFragment.post_title.setText("Sent later");
        write("Text", "First");
        choose("Photo");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("a.png"), png("b.png"))));
        choose("Video");
        menu(2);
        File clip = video(new File(png("a.png").getParent(), "clip.3gp"));
        answer(new Intent(pick()).putExtra("subject_1", clip.getPath()));
        write("Text", "Last");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab); // the main screen is left
        publish();
        AlarmManager alarms = (AlarmManager) tab.getSystemService(Context.ALARM_SERVICE);
        assertTrue(app.waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null, 10000));

        // each alarm wakes the receiver, which starts the service for one upload
        for (int pass = 0; !published("Sent later"); pass++) {
            assertTrue(pass < 12);
            shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
            Intent[] started = new Intent[1];
            assertTrue(app.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedService()) != null, 5000));
            ServiceController<SendPostService> service = Robolectric.buildService(SendPostService.class, started[0])
                    .create().startCommand(0, pass);
            assertTrue(app.waitFor(() -> shadowOf(service.get()).isStoppedBySelf(), 10000));
            service.destroy();
        }
        JsonObject post = post("Sent later");
        assertEquals(Arrays.asList(45, 80, 75, 45), types(post));
        // a group is made first and its photos follow, under its id, before the next item
        JsonObject group = item(post, 80);
        assertEquals(2, group.getAsJsonArray("sub_items").size());
        for (JsonElement photo : group.getAsJsonArray("sub_items")) {
            assertEquals(group.get("id"), photo.getAsJsonObject().get("item_id"));
            assertTrue(photo.getAsJsonObject().get("id").getAsLong() < item(post, 75).get("id").getAsLong());
        }
        JsonObject video = item(post, 75).getAsJsonObject("sub_item").getAsJsonObject("video_item");
        assertEquals(".3gp", video.get("ex").getAsString());
        assertTrue(video.get("is_ok").getAsBoolean());
    }

    @Test
    public void anItemTheServerRefusesIsDroppedAndTheRestGoesOnLater() throws Exception {
        for (JsonElement kind : app.server.store().data.getAsJsonArray("app_items")) {
            if (kind.getAsJsonObject().get("type").getAsInt() == 70) {
                kind.getAsJsonObject().addProperty("is_use", false); // the app takes no GIFs any more
            }
        }
        openComposer(null);
        NewPostFragment.post_title.setText("Mixed");
        write("Text", "Before");
        choose("GIF");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("c.gif"))));
        write("Text", "After");
        publish();

        // the refused GIF stops the upload: what came before it is sent, what follows waits
        SendPostSync sync = Cfg.getSendPostSync();
        assertTrue(app.waitFor(() -> post("Mixed") != null && types(post("Mixed")).size() == 1 && sync.item == null
                && new ItemList(tab).getSize() == 2, 30000));
        assertEquals(-1, post("Mixed").get("status").getAsInt());
        // back on the main screen it goes on, without the GIF
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        assertTrue(app.waitFor(() -> published("Mixed"), 30000));
        assertEquals(Arrays.asList(45, 45), types(post("Mixed")));
    }

    @Test
    public void aPagesPostFeedAndMenuContainersGoUpAsContainers() throws Exception {
        openComposer(new Intent().putExtra("where", 3).putExtra("is_new", 55)); // a new page
        NewPostFragment.post_title.setText("Our page");
        choose("Container");
        menu(8);
        menu(0);
        ResultActivity posts = picker();
        posts.findViewById(R.id.select_category).performClick(); // CategoryFragment answers ids and names
        posts.getSupportFragmentManager().findFragmentById(R.id.result_frame).onActivityResult(
                Codes.CATEGORY_SELECT_FROM_NEW_CONTAINER, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("string_array", new ArrayList<>(Arrays.asList("1", "3")))
                        .putStringArrayListExtra("string_array2", new ArrayList<>(Arrays.asList("Family", "Play"))));
        posts.findViewById(R.id.save).performClick();
        answer(posts);
        choose("Container");
        menu(0);
        menu(2);
        ResultActivity feed = picker();
        ((EditText) feed.findViewById(R.id.url)).setText("http://my-child.appsite.example/api/rss");
        feed.findViewById(R.id.save).performClick(); // kept once the address reads as a feed
        assertTrue(app.waitFor(feed::isFinishing, 10000));
        answer(feed);
        choose("Container");
        menu(7);
        Dialog kinds = ShadowDialog.getLatestDialog();
        menu(1);
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != kinds, 10000)); // the app's menus
        menu(1);
        compose.findViewById(R.id.publish).performClick();

        assertTrue(app.waitFor(() -> published("Our page"), 30000));
        List<JsonObject> containers = items(post("Our page"));
        assertEquals(Arrays.asList(1, 1, 1), types(post("Our page")));
        assertEquals(Arrays.asList(11, 31, 21), containers.stream()
                .map(i -> i.getAsJsonObject("container").get("type").getAsInt()).collect(Collectors.toList()));
        assertEquals("[1,3]", containers.get(0).getAsJsonObject("container").get("ids").toString());
        assertEquals("[1002]", containers.get(2).getAsJsonObject("container").get("ids").toString());
    }

    @Test
    public void theAuthorEditsThePostAndOneOfItsTexts() throws Exception {
        openComposer(null);
        NewPostFragment.post_title.setText("To be edited");
        write("Subtitle", "Old subtitle");
        write("Text", "Old text");
        choose("Photo");
        answer(new Intent(pick()).putStringArrayListExtra("string_array", paths(png("a.png"))));
        publish();
        assertTrue(app.waitFor(() -> published("To be edited"), 30000));

        // the post's own menu: edit loads it into the composer, where a photo goes and a text comes
        openFromFeed("To be edited");
        tab.findViewById(R.id.extra_more).performClick();
        View edit = ShadowDialog.getLatestDialog().findViewById(R.id.post_edit);
        assertTrue(app.waitFor(() -> edit.getVisibility() == View.VISIBLE, 10000));
        edit.performClick();
        compose = app.follow(NewPostActivity.class, 10000);
        assertTrue(app.waitFor(() -> compose.findViewById(R.id.post_items) != null
                && NewPostFragment.mDragListView.getRootView() == compose.getWindow().getDecorView()
                && NewPostFragment.list.size() == 3, 10000));
        row("Photo");
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        write("Text", "Added later");
        compose.findViewById(R.id.publish).performClick();
        assertTrue(app.waitFor(() -> types(post("To be edited")).equals(Arrays.asList(15, 45, 45)), 30000));

        // one text on its own
        PostCfg.editSubItem(tab, item(post("To be edited"), 45).get("id").getAsLong(), 45);
        EditPostActivity text = app.follow(EditPostActivity.class, 5000);
        assertTrue(app.waitFor(() -> text.findViewById(R.id.save).getVisibility() == View.VISIBLE, 10000));
        // an emptied text is refused: the editor stays open and asks to try again
        ((EditText) text.findViewById(R.id.post_text)).setText("");
        text.findViewById(R.id.save).performClick();
        assertTrue(app.waitFor(() -> text.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.post_text)).setText("New text");
        text.findViewById(R.id.save).performClick();
        assertTrue(app.waitFor(() -> text.isFinishing()
                && "New text".equals(item(post("To be edited"), 45).get("text").getAsString()), 10000));
        // and the subtitle deleted by its sub item, as the item's own menu does
        JsonObject subtitle = item(post("To be edited"), 15).getAsJsonObject("sub_item");
        new PostDeleteController(tab, post("To be edited").get("id").getAsLong())
                .deleteSubItem(subtitle.get("id").getAsLong(), 15);
        assertTrue(app.waitFor(() -> types(post("To be edited")).equals(Arrays.asList(45, 45)), 10000));
    }

    @Test
    public void withNoItemKindsFromTheServerTheComposerAsksOnceAndStillOffersItsItems() throws Exception {
        app.server.store().data.add("app_items", new JsonArray());
        Cfg.appItems.clear();
        openComposer(null);
        write("Text", "Still possible"); // the item kinds are offered
        assertTrue(app.waitFor(() -> NewPostFragment.list.size() == 1, 5000));
        app.waitFor(() -> false, 1000);
        assertEquals(1, ShadowLog.getLogsForTag(NewPostFragment.TAG).stream()
                .filter(log -> log.msg.startsWith("appItems onSuccess url")).count());
    }

    @Test
    public void anImageSharedByAnAppThatGivesNoFilePathBecomesAPhotoItem() throws Exception {
        // the sharing app hands a stream only: no row with a file path for its address
        Uri shared = Uri.parse("content://photos.example/media/7");
        File png = png("shared.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(shared, new FileInputStream(png));
        openComposer(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared));
        assertTrue(app.waitFor(() -> NewPostFragment.list.size() == 1, 5000));
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(Paths.get(NewPostFragment.all_images.get(0))));
    }

    // ---- the app, as a user drives it

    /**
     * A new account with a finished profile (one with an avatar), then the composer: from the
     * footer's New post, or with the given extras.
     */
    private void openComposer(Intent extras) throws ReflectiveOperationException {
        if (tab == null) {
            app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class)
                    .putExtra("auto_create", true));
            tab = app.follow(TabActivity.class, 20000);
            Field avatar = Profil.class.getDeclaredField("avatar");
            avatar.setAccessible(true);
            avatar.set(Cfg.getProfil(), 120001L);
        }
        app.current = tab;
        if (extras == null) {
            assertTrue(app.waitFor(() -> find(tab.getWindow().getDecorView(), "New post") != null, 10000));
            click(find(tab.getWindow().getDecorView(), "New post"));
        } else {
            tab.startActivity(extras.setClass(tab, NewPostActivity.class));
        }
        compose = app.follow(NewPostActivity.class, 10000);
        assertTrue(app.waitFor(() -> compose.findViewById(R.id.post_items) != null
                && ((RecyclerView) compose.findViewById(R.id.post_items)).getAdapter() != null, 10000));
    }

    /** Taps an item kind in the composer's row of kinds. */
    private void choose(String kind) {
        RecyclerView kinds = compose.findViewById(R.id.post_items);
        int at = 0;
        while (!NewPostFragment.editList().get(at).getName().equals(kind)) {
            at++;
        }
        kinds.scrollToPosition(at);
        assertTrue(app.waitFor(() -> find(kinds, kind) != null, 10000));
        click(find(kinds, kind));
    }

    private void write(String kind, String text) {
        choose(kind);
        int box = kind.equals("Subtitle") ? R.id.post_sub_title : R.id.post_message;
        ((EditText) compose.findViewById(box)).setText(text);
        compose.findViewById(R.id.post_message_ok).performClick();
    }

    /** Taps an item of the post in the composer's list. */
    private void row(String name) {
        int at = 0;
        while (!NewPostFragment.list.get(at).getName().equals(name)) {
            at++;
        }
        NewPostFragment.mDragListView.getRecyclerView().scrollToPosition(at);
        assertTrue(app.waitFor(() -> find(NewPostFragment.mDragListView, name) != null, 10000));
        click(find(NewPostFragment.mDragListView, name));
    }

    /** Taps a row of the dialog that is showing. */
    private void menu(int which) {
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(which, null, rows), which, which);
    }

    /** The picker the composer started for a result. */
    private Intent pick() {
        picked = shadowOf(compose).getNextStartedActivityForResult();
        assertNotNull(picked);
        return picked.intent;
    }

    private ResultActivity picker() {
        return Robolectric.buildActivity(ResultActivity.class, pick()).setup().get();
    }

    /** The picker's answer, as the framework hands it back (a gallery's is built as it answers). */
    private void answer(Intent data) {
        compose.onActivityResult(picked.requestCode, Activity.RESULT_OK, data);
        app.waitFor(() -> true, 100);
    }

    private void answer(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        answer(shadowOf(picker).getResultIntent());
    }

    /** Publish, without a category when the composer asks for one. */
    private void publish() {
        compose.findViewById(R.id.publish).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The app's name in the toolbar goes home; the post's row opens it. */
    private void openFromFeed(String title) {
        tab.findViewById(R.id.toolbar_title).performClick();
        assertTrue(app.waitFor(() -> find(tab.findViewById(R.id.post_list), title) != null, 10000));
        View row = find(tab.findViewById(R.id.post_list), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    // ---- files and the server's state

    private static File png(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A few bytes standing for a recorded video. */
    private static File video(File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        }
        return f;
    }

    private static ArrayList<String> paths(File... files) {
        return Arrays.stream(files).map(File::getPath).collect(Collectors.toCollection(ArrayList::new));
    }

    /** A copy of the server's post of that title, or null. */
    @SuppressWarnings("unchecked")
    private JsonObject post(String title) {
        try {
            Field f = app.server.store().getClass().getDeclaredField("posts");
            f.setAccessible(true);
            synchronized (app.server.store()) {
                return ((Map<Long, JsonObject>) f.get(app.server.store())).values().stream()
                        .filter(p -> p.get("title").isJsonPrimitive() && title.equals(p.get("title").getAsString()))
                        .map(JsonObject::deepCopy).findFirst().orElse(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private boolean published(String title) {
        return post(title) != null && post(title).get("status").getAsInt() == 1;
    }

    /** A server post's items, by position. */
    private static List<JsonObject> items(JsonObject post) {
        return StreamSupport.stream(post.getAsJsonArray("items").spliterator(), false).map(JsonElement::getAsJsonObject)
                .sorted(Comparator.comparingInt(i -> i.get("position").getAsInt())).collect(Collectors.toList());
    }

    private static List<Integer> types(JsonObject post) {
        return items(post).stream().map(i -> i.get("type").getAsInt()).collect(Collectors.toList());
    }

    private static JsonObject item(JsonObject post, int type) {
        return items(post).stream().filter(i -> i.get("type").getAsInt() == type).findFirst().orElse(null);
    }

    private static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
