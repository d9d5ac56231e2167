/*
 * Builds intents for the profile-change screen: one starts it from an activity for a result under
 * a caller-chosen request code, the other returns an intent carrying a login flag for the caller
 * to launch.
 */
package com.cybetec.client.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybetec.client.profils.ProfilChangeActivity;

public class AccountChange {

    public static final String TAG = "AccountChange";

    public static void goProfilChange(Activity activity,int code,boolean bo)
    {
        Log.d(TAG, "goProfilChange: ");
        Intent my_profil_activity = new Intent(activity, ProfilChangeActivity.class);
        // The request code is how the calling activity recognises this screen's reply in
        // onActivityResult.
        activity.startActivityForResult(my_profil_activity,code);
    }

    public static Intent profilChangeIntent(Context context,boolean login)
    {
        Log.d(TAG, "goProfilChange: ");
        Intent profil_change_activity = new Intent(context, ProfilChangeActivity.class);
        profil_change_activity.putExtra("login",login);
        return profil_change_activity;
    }
}
