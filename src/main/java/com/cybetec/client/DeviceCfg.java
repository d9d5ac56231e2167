/*
 * Keeps the device id and a device user count in static fields shared across the app, and builds a
 * readable device name. The id stays null until setDeviceId is called, so getDeviceId, which
 * Cook.main reads, returns null before then.
 */
package com.cybetec.client;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class DeviceCfg {
    public static final String TAG = "DeviceCfg";

    private static String deviceId = null;
    private static Integer deviceUsersCount = 0;

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String _deviceId) {
        deviceId = _deviceId;
        Log.d(TAG, "setAndroidId: " + deviceId);
    }

    public static Integer getDeviceUsersCount() {
        return deviceUsersCount;
    }

    public static void setDeviceUsersCount(Integer deviceUsersCount) {
        DeviceCfg.deviceUsersCount = deviceUsersCount;
    }

    /**
     * Starts from Build.MODEL and appends " - " plus the secure setting "bluetooth_name" when it
     * can be read. If the lookup throws or returns null, only the model is returned; for example,
     * model "X" and name "Y" give "X - Y".
     */
    public static String getDeviceName(Context context) {
        String myDevice = "";
        String myBlueToothName = null;
        try {
            myDevice = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            myBlueToothName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        } catch (Exception x) {
            x.printStackTrace();
        } finally {
            if (myBlueToothName != null) {
                myDevice += " - " + myBlueToothName;
            }
        }
        return myDevice;
    }
}
