package com.global.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.PostClasss.Post;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.global.ad.view.Banner;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;
import com.norrevex.client.ClientActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's ads as the login sets them: the feed's ad rows and the banner slot. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppRun app;

    @Before
    public void setUp() {
        // as on a device, the shown activity's window is visible (the ad views load when it is)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    private static List<Integer> rows(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (Post p : ((PostListFragment.PostRecyclerViewAdapter) list.getAdapter()).mValues) out.add(p.getType());
        return out;
    }

    private List<JsonObject> requests() {
        synchronized (app.server.store()) {
            return new ArrayList<>(app.server.store().adRequests.values());
        }
    }

    @Test
    public void theFeedShowsTheServersAdInRowsAtTheConfiguredSpacing() {
        JsonObject appAd = app.server.store().data.getAsJsonObject("app_ad");
        appAd.addProperty("line_type", 1);
        appAd.addProperty("line_count", 2);
        app.start(new Intent(RuntimeEnvironment.getApplication(), ClientActivity.class).putExtra("auto_create", true));
        TabActivity tab = app.follow(TabActivity.class, 20000);
        RecyclerView list = tab.findViewById(R.id.post_list);
        assertTrue(app.waitFor(() -> rows(list).contains(-5), 10000));
        list.scrollToPosition(rows(list).size() - 1);
        assertTrue(app.waitFor(() -> rows(list).size() > 8, 10000));

        // the new-post row and 7 posts, an ad after every 2 of them
        assertEquals(Arrays.asList(-15, 1, -5, 1, 1, -5, 1, 1, -5, 1, 1), rows(list));
        list.scrollToPosition(8);
        assertTrue(app.waitFor(() -> AppRun.texts(tab).containsAll(Arrays.asList("Spring seeds",
                "Plant them with your children", "Free starter pack", "Join")), 10000));
        // asked for the small line ad as the signed-in profile, and its show reported after a second
        assertTrue(app.waitFor(() -> !requests().isEmpty() && requests().get(0).get("is_show").getAsBoolean(), 5000));
        JsonObject request = requests().get(0);
        assertEquals(AdRequestType.TIME_LINE_SMALL, request.get("type").getAsInt());
        assertFalse(request.get("quest").getAsBoolean());
        assertEquals(Cfg.getProfil().getId().longValue(), request.get("profil_id").getAsLong());
        assertEquals(1, app.server.store().data.getAsJsonArray("ads").get(0).getAsJsonObject().get("total_now").getAsInt());
    }

    @Test
    public void aShortFeedGetsOneAdAtItsEndAndTheBannerSlotTheOwnBanner() {
        JsonObject appAd = app.server.store().data.getAsJsonObject("app_ad");
        appAd.addProperty("line_type", 1);
        appAd.addProperty("banner_type", 1);
        app.start(null);
        TabActivity tab = app.follow(TabActivity.class, 20000);
        RecyclerView list = tab.findViewById(R.id.post_list);
        assertTrue(app.waitFor(() -> rows(list).contains(-5), 10000));

        // the first page (new-post row and 5 posts) is shorter than the 8 of line_count
        assertEquals(Arrays.asList(-15, 1, 1, 1, 1, 1, -5), rows(list));
        // the guest's banner: the own Banner view with the server's ad
        Banner banner = (Banner) TabActivity.bannerView.getChildAt(0);
        assertTrue(app.waitFor(() -> "Spring seeds".equals(((TextView) banner.findViewById(R.id.title_1)).getText().toString()), 10000));
        assertTrue(requests().stream().anyMatch(r -> r.get("type").getAsInt() == AdRequestType.BANNER
                && r.get("quest").getAsBoolean()));
    }
}
