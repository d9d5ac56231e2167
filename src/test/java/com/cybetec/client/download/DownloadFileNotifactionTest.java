package com.cybetec.client.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.story.ImageGaleryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norrevex.client.AppRun;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Downloads from the story viewer's item options into the Downloads folder, with the notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileNotifactionTest {
    private final AppRun app = new AppRun();
    private final NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        app.stop();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File downloaded(String url) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), url.hashCode() + ".jpg");
    }

    private String title() {
        List<Notification> all = shadowOf(notes).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** Opens the viewer on post 1006's image (its items as a container's list sends them), taps its option, then the line. */
    private Dialog imageOption(int line) throws Exception {
        JsonArray items = new JsonArray();
        long image = 0;
        String post = new String(get(app.server.url() + "/api/getPostSingular?post_id=1006"), "UTF-8");
        for (JsonElement e : JsonParser.parseString(post).getAsJsonObject().getAsJsonArray("post_items")) {
            items.add(e.getAsJsonObject().get("sub_item"));
            if (e.getAsJsonObject().get("type").getAsInt() == 79) image = e.getAsJsonObject().getAsJsonObject("sub_item").get("id").getAsLong();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGaleryActivity.class).putExtra("where", "post_item")
                .putExtra("datas", items.toString()).putExtra("data_id", image).putExtra("data_type", 79);
        ImageGaleryActivity g = Robolectric.buildActivity(ImageGaleryActivity.class, intent).setup().get();
        for (Object f : g.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageGaleryActivity.ImageFragment) ((ImageGaleryActivity.ImageFragment) f).getView().findViewById(R.id.post_item_option).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(line).performClick();
        return dialog;
    }

    @Test
    public void theImagesDownloadLandsTheServersFileInDownloadsWithItsNotification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = ImageUrl.getOriginalFile(120002L);
        Dialog dialog = imageOption(R.id.post_download_line);
        assertFalse(dialog.isShowing());
        assertEquals("Downloading " + downloaded(url).getName() + "…", title());
        assertTrue(app.waitFor(() -> (downloaded(url).getName() + " downloaded").equals(title()), 10000));
        assertArrayEquals(get(LoopjPost.server(url)), Files.readAllBytes(downloaded(url).toPath()));
        // an image offers the wallpaper too (a wallpaper app) but no copy; WallpaperManager does not
        // load under Robolectric 4.18 on SDK 35, so setting it is not run here
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.post_wallpaper_line).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.post_copy_line).getVisibility());
    }

    @Test
    public void withoutStoragePermissionNothingIsFetchedAndTheOptionsStay() throws Exception {
        assertTrue(imageOption(R.id.post_download_line).isShowing());
        assertEquals(0, shadowOf(notes).getAllNotifications().size());
    }

    @Test
    public void aFileTheServerLacksEndsInAFailedNotificationAndNoFile() {
        String url = ImageUrl.getOriginalFile(424242L);
        new DownloadFileNotifaction(RuntimeEnvironment.getApplication(), url, 79).startDownload();
        assertTrue(app.waitFor(() -> ("Could not download " + downloaded(url).getName()).equals(title()), 10000));
        assertFalse(downloaded(url).exists());
    }
}
