/*
 * Supplies the test-device id that GetBanner and GetLine add to their AdMob requests.
 */
package com.global.ad.change;

public class TestDevice {
    private static final String testDevice="YOUR_TEST_DEVICE_ID";

    public static String getTestDevice(){
        return testDevice;
    }
}
