package com.cybetec.client.story;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetec.client.R;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The story viewer: opened from a post on the tapped item, paging, views, ad pages, and a sound page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ImageGaleryActivityTest {
    private final AppRun app = new AppRun();

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** The first shown TextView whose text starts so. */
    private static TextView text(View v, String start) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), start);
            if (t != null) return t;
        }
        return null;
    }

    private long views(long post) {
        synchronized (app.server.store()) {
            return app.server.store().posts.get(post).has("view_count")
                    ? app.server.store().posts.get(post).get("view_count").getAsLong() : 0;
        }
    }

    /** The view of the viewer's page of that fragment class, null while there is none. */
    private static View page(ImageGaleryActivity g, Class<?> page) {
        for (Fragment f : g.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView();
        return null;
    }

    private static boolean shows(ImageGaleryActivity g, Class<?> page) {
        return page(g, page) != null;
    }

    /** From the start, the feed's post 1006 (a text and an image) opened; a tap on its text opens the viewer. */
    private TabActivity openPost(String body) {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        TabActivity tab = app.follow(TabActivity.class, 20000);
        assertTrue(app.waitFor(() -> text(tab.getWindow().getDecorView(), body) != null, 10000));
        text(tab.getWindow().getDecorView(), body).performClick();
        assertTrue(app.waitFor(() -> PostFragment.data != null && PostFragment.data.getId() == 1006L, 10000));
        return tab;
    }

    @Test
    public void aFeedPostOpensTheViewerOnTheTappedItemThatPagesToTheNextAndCountsViews() {
        String body = "Tell us the book";
        TabActivity tab = openPost(body);
        long before = views(1006);
        text(tab.getWindow().getDecorView(), body).performClick();
        ImageGaleryActivity g = app.follow(ImageGaleryActivity.class, 5000);

        ViewPager pager = g.findViewById(R.id.container);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", pager.getAdapter().getPageTitle(0));
        // the text's options: copy, no download, and no edit or delete for another's item
        page(g, ImageGaleryActivity.TextFragment.class).findViewById(R.id.post_item_option).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.post_download_line).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.post_item_delete_line).getVisibility());
        options.findViewById(R.id.post_copy_line).performClick();
        ClipboardManager clipboard = (ClipboardManager) g.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(body));
        assertFalse(options.isShowing());

        pager.setCurrentItem(1);
        assertTrue(app.waitFor(() -> shows(g, ImageGaleryActivity.ImageFragment.class) && views(1006) == before + 2, 5000));
    }

    @Test
    public void withGalleryAdsOnAnAdPageFollowsEveryCountPagesAndShowsTheServersAd() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // the own ad loads in a shown window
        JsonObject appAd = app.server.store().data.getAsJsonObject("app_ad");
        appAd.addProperty("galery_type", 1);
        appAd.addProperty("galery_count", 1);
        text(openPost("Tell us the book").getWindow().getDecorView(), "Tell us the book").performClick();
        ImageGaleryActivity g = app.follow(ImageGaleryActivity.class, 5000);
        ViewPager pager = g.findViewById(R.id.container);
        assertEquals("1/3", pager.getAdapter().getPageTitle(0));

        pager.setCurrentItem(1);
        assertTrue(app.waitFor(() -> shows(g, ImageGaleryActivity.AdFragment.class) && AppRun.texts(g).contains("Spring seeds"), 10000));
        pager.setCurrentItem(2);
        assertTrue(app.waitFor(() -> shows(g, ImageGaleryActivity.ImageFragment.class), 5000));
    }

    @Test
    public void aSoundPageOpenedDirectlyPlaysItsOwnSound() {
        // the device's player: Robolectric's, told that every source plays for six seconds
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(6000, 0);
        });
        String url = "https://s3.eu-west-2.amazonaws.com/sample-bucket/files/sounds/900777.mp3";
        String rel = "\"relation_info\":{\"like_count\":0,\"comment_count\":0,\"share_count\":0,\"add_app_count\":0,\"like\":0}";
        String items = "[{\"id\":11,\"type\":45,\"post_id\":1006,\"string_item\":{\"title\":\"Listen\"}," + rel + "},"
                + "{\"id\":12,\"type\":55,\"post_id\":1006,\"sound_item\":{\"url\":\"" + url + "\"}," + rel + "}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGaleryActivity.class)
                .putExtra("datas", items).putExtra("where", "post_item").putExtra("data_id", 12L).putExtra("data_type", 55);
        ImageGaleryActivity g = Robolectric.buildActivity(ImageGaleryActivity.class, intent).setup().get();
        ViewPager pager = g.findViewById(R.id.container);
        assertEquals(1, pager.getCurrentItem());

        View page = page(g, ImageGaleryActivity.SoundFragment.class);
        page.findViewById(R.id.play).performClick();
        assertTrue(ImageGaleryActivity.sound.isPlaying());
        assertEquals(View.GONE, page.findViewById(R.id.play).getVisibility());
        // through the video cache's proxy, which stands in as the original address
        assertEquals(List.of(DataSource.toDataSource(g, Uri.parse(url))), played);
    }
}
