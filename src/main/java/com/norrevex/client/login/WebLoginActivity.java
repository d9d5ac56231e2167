/*
 * Hosts a LoginWebFragment and returns a user id through the static ok(), which WeLoginActivity
 * receives as the result of webLogin. Static fields hold the current instance, its launching
 * intent and its fragment manager. onCreate resets them, including the cached fragment and the
 * first flag, so the static methods always act on the newest instance.
 */
package com.norrevex.client.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.norrevex.client.R;

public class WebLoginActivity extends AppCompatActivity {
    public static final String TAG = "LoginActivity";
    public static Context context;
    public static Activity activity;
    public static Intent intent;
    public static FragmentManager fragmentManager;
    public static boolean first = true;
    public static LoginWebFragment loginWebFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        first = true;
        context = this;
        activity = this;
        fragmentManager = getSupportFragmentManager();
        loginWebFragment = null;
        first = true;
        intent = getIntent();
        loginFragment();
    }

    public static void loginFragment() {
        loginOtherFragment();
    }

    /**
     * Puts a long "user_id" extra on the launching intent and finishes with RESULT_OK. The caller
     * reads this extra with a default of 0.
     */
    public static void ok(Long userId) {
        intent.putExtra("user_id", userId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public static void loginOtherFragment() {
        if (loginWebFragment == null) {
            loginWebFragment = LoginWebFragment.newInstance();
        }
        setFragment(loginWebFragment);
    }

    /**
     * The first fragment placed after onCreate is not added to the back stack, so Back from it
     * leaves the activity. Later replacements are added, so Back returns to the previous fragment.
     * A null fragment is ignored.
     */
    public static void setFragment(Fragment _Fragment) {
        if (_Fragment != null) {
            if (first) {
                fragmentManager.beginTransaction().replace(R.id.main_frame, _Fragment).commit();
                first = false;
            } else {
                fragmentManager.beginTransaction().replace(R.id.main_frame, _Fragment).addToBackStack(null).commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
    }
}
