/*
 * Hosts one fragment inside the dialog_frame container of activity_dialog, chosen by the "where"
 * string extra of the launching intent, and hands a result back to the caller. onCreate stores the
 * activity, its intent and its FragmentManager in static fields. The static helpers that read
 * extras, swap fragments or finish with a result depend on those fields, so they work only after
 * onCreate has run. For "galery" it loads a GaleryFragment; for "null" it finishes at once. Each
 * ok overload adds values to that same stored intent, sets RESULT_OK and finishes.
 */
package com.cybetec.client.galery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cybetec.client.R;
import com.cybetec.client.final_class.StringType;

import java.util.ArrayList;

public class GaleryActivity extends AppCompatActivity {

    public static String TAG = "FullDialogActivity";


    /**
     * These are static, so each new instance overwrites them in onCreate, and the static methods
     * act on the most recently created activity.
     */
    public static Context context;
    public static FragmentManager fragmentManager;
    public static Intent intent;
    public static Activity activity;


    String type = "null";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);



        context = this;
        activity = this;


        intent = getIntent();
        fragmentManager = getSupportFragmentManager();

        // getStringExtra never returns null: a missing extra, or a caught exception, yields the
        // string "null", which the next branch treats as a reason to finish.
        type = getStringExtra("where");

        if (type != null) {
            if(type.equals("null"))
                finish();
            else if (type.equals("galery")) {
                // This jpeg, jpg and png list is passed to GaleryFragment.newInstance along with
                // the "type_string" extra and the int 1.
                ArrayList<String> names = new ArrayList<>();
                names.add("jpeg");
                names.add("jpg");
                names.add("png");

                setFragment(GaleryFragment.newInstance(getStringExtra("type_string"), 1, names));
            }
        }

        else{
            finish();
        }

        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));


    }


    public static void ok(Activity _activity) {

        // returnIntent is the launching intent object itself, so the result also carries every
        // extra the caller sent, such as requestCode.
        Intent returnIntent = intent;
        _activity.setResult(Activity.RESULT_OK, returnIntent);


        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));

        _activity.finish();
    }

    public static void ok(String data, Activity _activity) {

        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));


        Intent returnIntent = intent;

        returnIntent.putExtra(StringType.SUBJECT, data);

        _activity.setResult(Activity.RESULT_OK, returnIntent);
        _activity.finish();
    }

    public static void ok(int id, String data, Activity _activity) {


        Intent returnIntent = intent;

        returnIntent.putExtra(StringType.SUBJECT, data);
        returnIntent.putExtra(StringType.DATA_ID_INT, id);

        _activity.setResult(Activity.RESULT_OK, returnIntent);
        _activity.finish();
    }

    /**
     * Unlike the other overloads, this one finishes the activity in the static field, which is the
     * last GaleryActivity created, rather than one passed in.
     */
    public static void ok(String data_id) {


        Intent returnIntent = intent;

        returnIntent.putExtra(StringType.DATA_ID_STRING, data_id);

        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    public static void ok(int data_id, Activity _activity) {


        Intent returnIntent = intent;

        returnIntent.putExtra(StringType.DATA_ID_INT, data_id);

        _activity.setResult(Activity.RESULT_OK, returnIntent);
        _activity.finish();

    }


    /**
     * The method returns the string "null" instead of null when the extra is absent, or when
     * intent is still null before onCreate, because the resulting NullPointerException is caught;
     * callers must compare against "null".
     */
    public static String getStringExtra(String type) {
        String re = "null";
        try {
            re = intent.getStringExtra(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (re == null)
            re = "null";

        return re;
    }


    /**
     * The method falls back to 0 both for a missing key and, through the caught exception, for an
     * unset intent.
     */
    public static Integer getIntExtra(String type) {
        Integer re = 0;
        try {
            re = intent.getIntExtra(type, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }


    /**
     * The method returns false for a missing key or an unset intent.
     */
    public static boolean getBooleanExtra(String type) {
        boolean re = false;
        try {
            re = intent.getBooleanExtra(type, re);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }

    /**
     * popBackStack only queues a pop, so the entry count read by the loop does not drop while it
     * runs and one pop is queued per entry. The replace then puts the fragment into dialog_frame.
     * With an empty back stack nothing is popped.
     */
    public static void setFragment(Fragment fragment) {
        for (int i = 0;
             i < fragmentManager.getBackStackEntryCount();
             i++) {

            fragmentManager.popBackStack();
        }
        fragmentManager.beginTransaction().replace(R.id.dialog_frame, fragment).commit();
    }

}
