package com.cybetec.client.mini_galery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cybetec.client.ApiCfg;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IntentCfg.showUrl: YouTube links play in YoutubeFragment, other links show in ShowUrlFragment. */
@RunWith(RobolectricTestRunner.class)
public class MiniGaleryActivityTest {
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        ApiCfg.setYoutubeApiKey(null);
    }

    private MiniGaleryActivity opened(int type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MiniGaleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", 0));
        return Robolectric.buildActivity(MiniGaleryActivity.class, next).setup().get();
    }

    @Test
    public void aYoutubeLinkPlaysEmbeddedAndAWebLinkShowsThePage() {
        ApiCfg.setYoutubeApiKey("a key from the login's extra_api");
        IntentCfg.showUrl(from, "https://m.youtube.com/watch?v=rainyday001&t=5");
        WebView player = opened(1001).findViewById(R.id.youtube_web);
        assertTrue(shadowOf(player).getLastLoadData().data.contains("src=\"https://www.youtube.com/embed/rainyday001\""));

        String link = "http://my-child.appsite.example/snacks";
        IntentCfg.showUrl(from, link, link + ".png");
        MiniGaleryActivity web = opened(1000);
        WebView page = web.findViewById(R.id.show_url_web);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // the link's picture shows until the page has loaded
        View image = web.findViewById(R.id.show_url_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, link);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void withoutAYoutubeKeyTheLinkGoesToTheSystemAndNoTypeClosesTheScreen() {
        IntentCfg.showUrl(from, "https://youtu.be/rainyday001");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://youtu.be/rainyday001", next.getDataString());
        assertTrue(Robolectric.buildActivity(MiniGaleryActivity.class, new Intent(from, MiniGaleryActivity.class)).setup().get()
                .isFinishing());
    }
}
