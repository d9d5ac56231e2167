package com.global.ad.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner and line slots by type: AdMob (2) until its load fails, off (0, 2 without a unit, others). */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    @Test
    public void anAdMobSlotShowsUntilItsLoadFailsAndOtherTypesHideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout banner = new RelativeLayout(activity);
        GetBanner getBanner = new GetBanner(activity, banner, 2);
        getBanner.setAdmobId("banner-unit");
        getBanner.set();
        RelativeLayout line = new RelativeLayout(activity);
        GetLine getLine = new GetLine(activity, line, 2, 0);
        getLine.setAdmobId("line-unit");
        getLine.set();

        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(line.getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, line.getVisibility());

        for (int type : new int[]{0, 2, 3}) {
            banner = new RelativeLayout(activity);
            line = new RelativeLayout(activity);
            new GetBanner(activity, banner, type).set();
            new GetLine(activity, line, type, 2).set();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(View.GONE, line.getVisibility());
            assertEquals(0, banner.getChildCount() + line.getChildCount());
        }
    }
}
