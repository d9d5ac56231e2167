package com.global.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cybetec.client.AdCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** AdCfg's interstitial every interstitial_count calls, and the helper's skips after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class InterstitalHelperTest {

    @Test
    public void everySecondCallTriesAndAFailedLoadSkipsTheNextThreeTries() {
        Context context = RuntimeEnvironment.getApplication();
        AdCfg.admobInterstitial = "interstitial-unit";
        AdCfg.setInterstitialCount(2);
        InterstitalHelper.restart();

        // per call: S an ad is loaded (and its load fails, on the stand-in), x skipped, . not tried
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            ShadowLog.clear();
            AdCfg.showInterstitialCount(context);
            shadowOf(Looper.getMainLooper()).idle();
            String tried = ".";
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdmobInterstitial")) {
                if (item.msg.equals("AdmobInterstitial: show true")) tried = "S";
                if (item.msg.equals("AdmobInterstitial: show false")) tried = "x";
            }
            calls.append(tried);
        }
        assertEquals("S.x.x.x.S", calls.toString());
    }
}
