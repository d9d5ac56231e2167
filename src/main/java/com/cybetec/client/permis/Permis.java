/*
 * Checks Android runtime permissions for the activity passed to the constructor and, when any
 * permission in a group is missing, asks the user for the whole group. Each instance method
 * follows the same pattern: test each permission with ContextCompat, and on the first denial call
 * ActivityCompat.requestPermissions with request code 1 and return false. The user's answer
 * arrives later through the activity's permission result callback, so false means "not granted
 * yet", not "refused". The static files(Context) only tests and never prompts, so it works where
 * no Activity is available.
 */
package com.cybetec.client.permis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permis {

    /**
     * Serves both as the Context for the permission checks and as the host of the request dialogs;
     * it is set once, by the constructor.
     */
    Activity activity;
    public Permis(Activity _activity) {
        activity = _activity;
    }
    /**
     * Covers the widest group, eleven permissions. The || chain stops at the first denied one, but
     * the request lists all eleven, not only the denied ones. Returns true only when none is
     * denied at call time.
     */
    public boolean permis() {
        boolean permissions=true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE)
                        == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WAKE_LOCK)
                        == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                ) {

            permissions=false;
            // Every method here uses request code 1, so the activity's result handler cannot tell
            // from the code alone which group was requested.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.VIBRATE,
                            Manifest.permission.WAKE_LOCK,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1);

        }
        return permissions;
    }




    /**
     * Narrows the same pattern to storage, camera and microphone. For example, with storage
     * granted but CAMERA denied, it prompts for all four and returns false.
     */
    public boolean cameraAndFiles() {
        boolean permissions=true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED ) {

            permissions=false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    },
                    1);

        }
        return permissions;
    }

    /**
     * Storage-only variant: it prompts for both read and write when either one is denied.
     */
    public boolean files() {
        boolean permissions=true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

            permissions=false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);

        }
        return permissions;
    }

    /**
     * Storage check that never prompts: it returns false if either storage permission is denied. A
     * caller that needs the prompt must use the instance method files() instead.
     */
    public static boolean files(Context context) {
        boolean permissions=true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

            permissions=false;

        }
        return permissions;
    }


    /**
     * Starts at false and becomes true only in the else branch, so the result matches the other
     * methods: true when SET_WALLPAPER is already held, false after a request is issued.
     */
    public boolean wallpaper() {
        boolean permissions=false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_DENIED  ) {

            permissions=false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.SET_WALLPAPER},
                    1);

        }else {
            permissions=true;
        }
        return permissions;
    }
}
