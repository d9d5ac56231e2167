/*
 * Launched for a single task, the activity reads its inputs from the launching intent through
 * static getters. When a read fails, those getters return "null", 0, false or an empty list
 * instead. It builds the matching fragment, and that fragment reports back through the static
 * helpers. Each helper writes its reply extras into the same launching intent object, so the
 * caller gets back its own request extras plus the reply, and a reply key overwrites a request key
 * of the same name. The getters and helpers depend on onCreate, onResume or onActivityResult
 * having bound the statics first. Results returning to this activity are routed to
 * NewButtonFragment and ExampleFragment.
 */
package com.cybetec.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cybetec.client.Category.CategoryFragment;
import com.cybetec.client.NewButton.NewButtonFragment;
import com.cybetec.client.UrlPackage.GetUrlFragment;
import com.cybetec.client.User.SearchUserFragment;
import com.cybetec.client.conversations.ConversationsFragment;
import com.cybetec.client.extra.LocalFragment;
import com.cybetec.client.galery.GaleryFragment;
import com.cybetec.client.galery.ImageFromWeb.ImageFromWebFragment;
import com.cybetec.client.galery.VideoFromWeb.VideoFromWebFragment;
import com.cybetec.client.new_post.Conteiner.NewConteinerFragment;
import com.cybetec.client.settings.MyContextWrapper;

import java.util.ArrayList;

/**
 * One host activity: the "where" extra picks the fragment to show, and the static ok/cancel
 * helpers finish with the launching intent as result data. The statics hold the most recently
 * created or resumed instance, so the helpers act on that one.
 */
public class ResultActivity extends AppCompatActivity {

    /**
     * Set together with activity, intent and fragmentManager in onCreate and bindStatics, so all
     * four always point at the same instance.
     */
    public static Context context;

    public static FragmentManager fragmentManager;
    public static String TAG = "ResultActivity";
    public static Activity activity;
    /**
     * The launching intent; replies are put into it directly, so it serves as both the request and
     * the result data.
     */
    public static Intent intent;
    /**
     * Starts as the string "null", the same value getStringExtra returns for a missing extra.
     */
    String type = "null";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Bound before any branch runs, because setFragment uses fragmentManager and every getter
        // reads intent.
        context = this;
        activity = this;
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        // A missing "where" extra comes back as the string "null" rather than null, so it takes
        // the finish branch below.
        type = getStringExtra("where");
        if (type != null) {

            // Each recognised value shows one fragment; a value matching none of them sets no
            // fragment and does not finish, leaving the frame empty.
            if (type.equals("null")) {
                finish();
            } else if (type.equals("galery")) {

                // Also "null" when absent, so the equals call below cannot throw on a missing
                // extra.
                String se_to_string = getStringExtra("type_string");

                // Only "getThumb" passes the second list, read from "string_array2"; the list
                // getters return null for a missing key, so the fragment may receive null lists.
                if (se_to_string.equals("getThumb")) {

                    setFragment(GaleryFragment.newInstance(se_to_string, getIntExtra("limit"), getStringArrayListExtra("string_array"), getStringArrayListExtra("string_array2")));
                } else {
                    setFragment(GaleryFragment.newInstance(se_to_string, getIntExtra("limit"), getStringArrayListExtra("string_array")));
                }
            } else if (type.equals("get_url")) {

                setFragment(GetUrlFragment.newInstance());
            } else if (type.equals("category_select")) {
                // The two category branches call different CategoryFragment overloads: the app
                // selection passes the list first and the app id last, while the post selection
                // passes the post id first.
                setFragment(CategoryFragment.newInstance(getStringArrayListExtra("string_array"), getBooleanExtra("is_admin"), getLongExtra("app_id")));
            } else if (type.equals("post_category_select")) {
                setFragment(CategoryFragment.newInstance(getLongExtra("post_id"), getBooleanExtra("is_admin"), getStringArrayListExtra("string_array")));
            } else if (type.equals("image_from_web")) {
                setFragment(ImageFromWebFragment.newInstance(getStringExtra("type_string")));
            } else if (type.equals("video_from_url")) {
                setFragment(VideoFromWebFragment.newInstance());
            } else if (type.equals("new_sound")) {
                setFragment(ExampleFragment.newInstance(getStringExtra("subject_1")));
            } else if (type.equals("new_button")) {
                setFragment(NewButtonFragment.newInstance(getStringExtra("subject_1")));
            } else if (type.equals("user_select")) {
                setFragment(SearchUserFragment.newInstance(getBooleanExtra("bool_1"), getBooleanExtra("bool_2"), getBooleanExtra("bool_3")));
            } else if (type.equals("new_conteiner")) {
                // Here "type_string" is read as an int, unlike the gallery branches, which read it
                // as a string; an absent key yields 0.
                setFragment(NewConteinerFragment.newInstance(getIntExtra("type_string"), getStringExtra("type_string_2"), getStringExtra("subject_1")));
            } else if (type.equals("conversations")) {
                setFragment(ConversationsFragment.newInstance());
            } else if (type.equals("local_select")) {
                setFragment(LocalFragment.newInstance(getIntExtra("subject_1"), getStringArrayListExtra("string_array")));
            }


        } else {

            finish();
        }

        // Logged on every launch, including launches that have just finished; 0 means no request
        // code was passed.
        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));
    }


    /**
     * Finishes the passed activity, but the result data is always the static intent, including
     * extras added earlier.
     */
    public static void ok(Activity _activity) {

        _activity.setResult(Activity.RESULT_OK, intent);
        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));
        _activity.finish();
    }

    /**
     * Before finishing, a gallery web-image request also hands the path straight to
     * GaleryFragment. Every caller then gets the path back under "subject_1". Example: with the
     * request code ACTION_IMAGE_FROM_WEB_IN_GALERY and data "a.jpg", the gallery gains "a.jpg" and
     * the result carries subject_1 = "a.jpg".
     */
    public static void ok(Activity _activity, String data) {
        Log.d(TAG, "ok: data " + data);
        int requestCode = getIntExtra("requestCode");
        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));

        if (requestCode == Codes.ACTION_IMAGE_FROM_WEB_IN_GALERY) {

            GaleryFragment.addImageFromPath(data);
        }

        intent.putExtra("subject_1", data);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * The second string goes under "type_string", overwriting any "type_string" the request itself
     * carried.
     */
    public static void ok(Activity _activity, String data, String data2) {
        getIntExtra("requestCode");
        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));

        intent.putExtra("subject_1", data);
        intent.putExtra("type_string", data2);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * The string list replaces the request's own "string_array" input in the returned intent.
     */
    public static void ok(Activity _activity, ArrayList<Integer> data, ArrayList<String> data2) {
        intent.putExtra("int_array", data);
        intent.putExtra("string_array", data2);
        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * Uses the same two keys the "getThumb" gallery branch reads, so the output lists replace the
     * input lists in the returned intent.
     */
    public static void okStringTwoList(Activity _activity, ArrayList<String> data, ArrayList<String> data2) {
        intent.putExtra("string_array", data);
        intent.putExtra("string_array2", data2);
        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    public static void ok(Activity _activity, ArrayList<String> data) {
        intent.putExtra("string_array", data);
        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * List counterpart of ok(Activity, String): a gallery web-image request also passes every path
     * to GaleryFragment before the list is returned under "string_array".
     */
    public static void okWithArraylist(Activity _activity, ArrayList<String> pathList) {
        Log.d(TAG, "ok:  REQUEST_CODE " + getIntExtra("requestCode"));

        int requestCode = getIntExtra("requestCode");

        if (requestCode == Codes.ACTION_IMAGE_FROM_WEB_IN_GALERY) {

            GaleryFragment.addImageFromPath(pathList);

        }


        intent.putExtra("string_array", pathList);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * The result still carries the launching intent and any extras already put into it, so callers
     * must check the result code, not the extras.
     */
    public static void cancel(Activity _activity) {
        _activity.setResult(Activity.RESULT_CANCELED, intent);
        _activity.finish();
    }


    /**
     * Pairs an int id under "data_id_int" with "subject_1"; the parameter order tells this
     * overload apart from ok(int, Activity).
     */
    public static void ok(int data_id, String subject_1, Activity _activity) {

        intent.putExtra("subject_1", subject_1);
        intent.putExtra("data_id_int", data_id);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * Finishes the static activity, the most recently created or resumed instance, rather than a passed one.
     */
    public static void ok(String data_id) {

        // The id travels as a string under "data_id_string", a separate key from the "data_id_int"
        // used by the int overloads.
        intent.putExtra("data_id_string", data_id);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Same effect as ok(Activity, int); only the parameter order differs.
     */
    public static void ok(int data_id, Activity _activity) {

        intent.putExtra("data_id_int", data_id);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    public static void ok(Activity _activity, int data_id) {

        intent.putExtra("data_id_int", data_id);

        _activity.setResult(Activity.RESULT_OK, intent);
        _activity.finish();
    }

    /**
     * Never returns null: an absent key, a null value or any exception while reading, such as an
     * unbound intent, yields the string "null".
     */
    public static String getStringExtra(String type) {

        String re = "null";

        try {

            re = intent.getStringExtra(type);

        } catch (Exception e) {
            re = "null";
            e.printStackTrace();
        }

        if (re == null) {

            re = "null";
        }

        return re;
    }

    /**
     * An exception gives an empty list, but a missing key returns null from Intent, so callers
     * must handle both cases.
     */
    public static ArrayList<String> getStringArrayListExtra(String type) {

        ArrayList<String> re;

        try {

            re = intent.getStringArrayListExtra(type);

        } catch (Exception e) {

            re = new ArrayList<>();
            e.printStackTrace();
        }

        return re;
    }

    /**
     * Same contract as getStringArrayListExtra, for integer lists.
     */
    public static ArrayList<Integer> getIntegerArrayListExtra(String type) {

        ArrayList<Integer> re;

        try {

            re = intent.getIntegerArrayListExtra(type);

        } catch (Exception e) {

            re = new ArrayList<>();
            e.printStackTrace();
        }

        return re;
    }

    /**
     * Returns 0 both for a missing key and on any exception, so a 0 cannot be told apart from an
     * absent id.
     */
    public static Long getLongExtra(String type) {

        Long re = 0L;

        try {

            re = intent.getLongExtra(type, 0);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return re;
    }

    /**
     * 0 stands for both a missing key and a failed read, as in getLongExtra.
     */
    public static Integer getIntExtra(String type) {

        int re = 0;

        try {

            re = intent.getIntExtra(type, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }

    /**
     * false for a missing key or a failed read.
     */
    public static boolean getBooleanExtra(String type) {

        boolean re = false;

        try {

            re = intent.getBooleanExtra(type, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return re;
    }


    /**
     * Clears the back stack, then replaces the content of result_frame without adding this
     * transaction to the back stack.
     */
    public static void setFragment(Fragment fragment) {


        // popBackStack only enqueues a pop, so the count does not drop inside the loop; the loop
        // enqueues exactly one pop per existing entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {

            fragmentManager.popBackStack();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.result_frame, fragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another ResultActivity launched from this one rebinds the statics to itself; rebinding
        // on resume makes the helpers and getters act on this instance again.
        bindStatics();
    }

    private void bindStatics() {
        context = this;
        activity = this;
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebound before the result is read, for the same reason as in onResume, since this
        // callback arrives before onResume.
        bindStatics();

        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Guarded because data or its extras may be null when the launched activity returned no
        // intent.
        try {
            Log.d(TAG, "onActivityResult: " + requestCode);
            Log.d(TAG, "onActivityResult: getExtras " + data.getExtras().toString());
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (resultCode == RESULT_OK) {

            // Successful new-button URL and sound-image requests are handled here. The link or
            // image path comes back under "subject_1".
            if (requestCode == Codes.GET_URL_FROM_NEW_BUTTON) {

                Log.d(TAG, "onActivityResult: " + data.getStringExtra("subject_1"));
                NewButtonFragment.setLink(data.getStringExtra("subject_1"));
            }
            if (requestCode == Codes.SOUND_IMAGE)
                ExampleFragment.addImage(data.getStringExtra("subject_1"));
        }

    }
}
