package com.global.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.ad.AdRequestType;
import com.global.ad.Init;
import com.global.ad.R;
import com.global.ad.change.GetLine;
import com.global.ad.test.AdTest;
import com.global.ad.test.AdTestActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrevex.client.AppRun;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The own ad views against the ad server: the big line ad, and the previews of AdTestActivity. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineBigTest {
    private AppRun app;
    private Activity activity;

    @Before
    public void setUp() {
        // as on a device, the shown activity's window is visible (the ad views load when it is)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        app = new AppRun();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    private JsonObject request() {
        synchronized (app.server.store()) {
            return app.server.store().adRequests.values().stream().findFirst().orElse(null);
        }
    }

    @Test
    public void showsTheServersAdAndReportsItsShowAndClick() {
        // the profile and app that TabActivity.setInit stores, then the story viewer's line slot
        new Init(activity, 77L, 111124L);
        RelativeLayout slot = new RelativeLayout(activity);
        activity.setContentView(slot);
        new GetLine(activity, slot, 1, 2).set();
        TimeLineBig line = (TimeLineBig) slot.getChildAt(0);

        assertTrue(app.waitFor(() -> AppRun.texts(activity).containsAll(Arrays.asList("Spring seeds",
                "Plant them with your children", "Free starter pack", "Weekend workshops", "Saturdays at ten", "Join")), 10000));
        assertEquals(View.INVISIBLE, line.findViewById(R.id.title_4).getVisibility());
        assertEquals(View.VISIBLE, line.findViewById(R.id.icon).getVisibility());
        assertEquals(Color.parseColor("#1B5E20"), ((TextView) line.findViewById(R.id.title_1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#E8F5E9"),
                ((ColorDrawable) line.findViewById(R.id.background_shadow).getBackground()).getColor());
        assertEquals(AdRequestType.TIME_LINE_BIG, request().get("type").getAsInt());
        assertEquals(77, request().get("profil_id").getAsLong());
        assertFalse(request().get("quest").getAsBoolean());

        // shown for a second: reported, and counted for the ad
        assertTrue(app.waitFor(() -> request().get("is_show").getAsBoolean(), 5000));
        JsonObject ad = app.server.store().data.getAsJsonArray("ads").get(0).getAsJsonObject();
        assertEquals(1, ad.get("total_now").getAsInt());
        assertFalse(request().get("is_click").getAsBoolean());

        line.performClick();
        assertTrue(app.waitFor(() -> request().get("is_click").getAsBoolean(), 5000));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://garden-club.appsite.example/spring", opened.getDataString());
    }

    @Test
    public void withNoAdOnAirTheLineAsksTheServerOnceInsteadOfOverAndOver() {
        app.server.store().data.add("ads", new JsonArray());
        new Init(activity, 77L, 111124L);
        RelativeLayout slot = new RelativeLayout(activity);
        activity.setContentView(slot);
        new GetLine(activity, slot, 1, 2).set();
        app.waitFor(() -> false, 2000);
        assertEquals(1, ShadowLog.getLogsForTag("TimeLineBig").stream()
                .filter(log -> log.msg.startsWith("getRequestAd url = http://ads.example/api/getRequestAd?")).count());
    }

    @Test
    public void thePreviewShowsAnAdNotOnAirInEachOwnView() {
        AdTest opener = new AdTest(activity, 5002L);
        Runnable[] open = {opener::testBanner, opener::testTimeLineSmall, opener::testTimeLineBig};
        Class<?>[] views = {Banner.class, TimeLineSmall.class, TimeLineBig.class};
        for (int i = 0; i < 3; i++) {
            open[i].run();
            Activity preview = Robolectric.buildActivity(AdTestActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals(views[i], ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0).getClass());
            assertTrue(app.waitFor(() -> AppRun.texts(preview).containsAll(Arrays.asList("Lunch box ideas", "Read")), 10000));
        }
        Activity none = Robolectric.buildActivity(AdTestActivity.class, new Intent(activity, AdTestActivity.class)
                .putExtra(AdTestActivity.AD_ID, 5002L)).setup().get();
        assertTrue(none.isFinishing());
    }
}
