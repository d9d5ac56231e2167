/*
 * Runs the screen for writing or editing a post and settles login before showing it. onCreate
 * checks camera and file permissions, then either has the server check the app version
 * (appControl) or calls go() directly. go() starts at once when app config is already loaded;
 * otherwise loginControl, profilControl and loginProfile run in turn, each advancing only on
 * success, and all paths end in start(), which picks the NewPostFragment variant from the intent
 * extras. setFragment shows that fragment and a second later feeds any shared text or images from
 * the intent into it. All methods act on the static context, activity, intent and fragmentManager
 * set by the latest onCreate.
 */
package com.cybetec.client.new_post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AdCfg;
import com.cybetec.client.AppCfg;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.ExampleFragment;
import com.cybetec.client.NewButton.NewButtonFragment;
import com.cybetec.client.NewClass.AppControl;
import com.cybetec.client.NewClass.Login;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.error.ShowError;
import com.cybetec.client.galery.GaleryFragment;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.permis.Permis;
import com.cybetec.client.settings.MyContextWrapper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewPostActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the newest instance; the static helpers (setFragment, getRealPathFromUri,
     * ok, the share handlers) depend on these, so they only work after onCreate has run.
     */
    public static Context context;
    public static Activity activity;
    public final static String TAG = "NewPostActivity";
    FrameLayout new_post_frame;
    /**
     * Extra keys for the launching intent; start() reads the same keys as string literals, so
     * changing a value here alone does not change what start() reads.
     */
    public static final String POST_ID = "postId";
    public static FragmentManager fragmentManager;
    public static final String COMMENT_POST_ID = "comment_post_id";
    public static final String COMMENT_ITEM_ID = "comment_item_id";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String IS_NEW = "is_new";
    public static final String WHERE = "where";

    /**
     * Values for the "is_new" extra; start() treats a missing extra as NEW_POST, so only an
     * explicit EDIT_POST (or any other number) marks an edit.
     */
    public static final int NEW_POST = 55;
    public static final int EDIT_POST = 66;

    public static String DRAFT_POST = "draft_post";
    /**
     * True until the first fragment of this instance is shown; setFragment keeps that first
     * fragment off the back stack.
     */
    public static boolean first = true;
    public static Long post_id = 0L;

    /**
     * Reports this app's package name to AppCfg; it reads the static context, so it must run after
     * onCreate has assigned it.
     */
    public static void setApp() {
        String packageName = context.getApplicationContext().getPackageName();
        AppCfg.setClientPackage(packageName);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything else uses it, so every later resource and
        // string lookup goes through MyContextWrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        Log.d(TAG, "onCreate: "+String.valueOf(getIntent().getExtras()));

        new_post_frame = (FrameLayout) findViewById(R.id.new_post_frame);
        context = this;
        activity = this;
        // Stored statically because start(), the share runnable and ok() all read this same
        // launching intent.
        intent = getIntent();

        // Reset on each creation so that a recreated activity again shows its first fragment
        // without a back-stack entry.
        first = true;
        fragmentManager = getSupportFragmentManager();

        Log.d(TAG, "onCreate: "+String.valueOf(getIntent().getExtras()));
        Permis permis = new Permis(activity);
        setApp();
        // If the check fails nothing more happens here; onRequestPermissionsResult relaunches the
        // activity once it passes.
        if (permis.cameraAndFiles()) {
            // The version check runs only for the origin app; other builds go straight to the
            // login and session checks.
            if (AppCfg.isOriginApp())
                appControl();
            else
                go();
        }
    }

    /**
     * Sends the build's version id and token to the appControl endpoint and parses the reply into
     * AppControl. go() runs only when no newer store version is reported and the app may still be
     * used; any other reply is passed raw to ShowError.appControl. Parse errors and both failure
     * callbacks report connectionFailed with the full URL, and without a connection no request is
     * sent.
     */
    public void appControl() {
        RequestParams params = new RequestParams();
        params.put("app_version_id", AppFinalCfg.getAppVersionId());
        params.put("app_version_token", AppFinalCfg.getAppVersionToken());

        final LoopjPost loopjPost = Cook.onlyApp();
        if (Connection.Connection(context))
            loopjPost.get("https://api.service.example/api/" + "appControl", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, response.toString());
                    try {

                        GsonBuilder builder = new GsonBuilder();
                        // The same date format is set in every parser in this class, so Date
                        // fields in the server replies must use this pattern.
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = builder.create();
                        AppControl appControl = gson.fromJson(response.toString(), AppControl.class);

                        if (!appControl.newVersionIsAvaibleInStore() && appControl.canBeUsed())
                            go();
                        else
                            ShowError.appControl(activity, response.toString(), "");


                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: catch " + e.toString());
                        ShowError.connectionFailed(activity, e.toString() + " " + loopjPost.getFullUrl());
                    }
                }

                // Two failure overloads exist because the handler calls one for a JSON error body
                // and the other for a plain-text body; both report the same way.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }
            });
        else ShowError.internetNotAvailable(activity);
    }

    /**
     * Restores the saved profile and user sessions, then asks the server to log in again with the
     * stored user id and session token, without a token refresh. A successful login goes on to
     * profilControl; a refused one clears the session and calls start(), which then makes its own
     * session checks.
     */
    public void loginControl() {
        Cfg.profilSession(context);
        Cfg.userSession(context);
        RequestParams params = new RequestParams();
        params.put("token_refresh", false);
        params.put("user_id", Cfg.getUser().getId());
        params.put("token", Cfg.getUser().getUserSessionToken());

        // The is_cybetec flag is sent only when it applies; otherwise the parameter is left out,
        // not sent as false.
        if (Cfg.isCybetec(context))
            params.put("is_cybetec", true);

        final LoopjPost loopjPost = Cook.onlyApp();

        // The session token is part of the params, so they are not logged
        Log.i(TAG, "loginId url = " + "https://api.service.example/api/" + "newloginWithId");
        if (Connection.Connection(context))

            loopjPost.post("https://api.service.example/api/" + "newloginWithId", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, "onSuccess status " + statusCode);
                    try {
                        Log.i(TAG, "onSuccess url = " + "https://api.service.example/api/" + "newloginWithId");
                        Shared shared = new Shared(context);
                        GsonBuilder builder = new GsonBuilder();
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = builder.create();

                        // Cfg.login must be set before profilControl runs, since profilControl
                        // reads the main profile from it.
                        Cfg.login = gson.fromJson(response.toString(), Login.class);
                        // The returned app config, ads and extra API settings are applied before
                        // getSuc is checked, so they are stored even when the login is refused.
                        Cfg.setAppConfig(context, Cfg.login.getAppConfig(), Cfg.login.getAppAd(), Cfg.login.getExtraApi());

                        if (Cfg.login.getSuc()) {
                            Log.d(TAG, "getUser: " + Cfg.login.getUser().toString());
                            Cfg.setUser(Cfg.login.getUser());
                            Log.d(TAG, "getUser: " + Cfg.getUser().toString());
                            // Saves the user as JSON under "user"; the value read back on the next
                            // line is used only for the log.
                            shared.newEntry("user", gson.toJson(Cfg.login.getUser()));
                            String user = shared.getString("user");
                            builder.setDateFormat("M/d/yy hh:mm a");
                            Log.i(TAG, "profilSession() " + (user != null));
                            profilControl();
                        } else {
                            Cfg.logoutSession(context);
                            start();
                        }
                    } catch (Exception e) {
                        ShowError.connectionFailed(activity, e.toString() + " " + loopjPost.getFullUrl());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }
            });
        else
            ShowError.internetNotAvailable(activity);
    }

    /**
     * Registers the push token for the given profile id and stores the returned profile in Cfg and
     * under Cfg.getProfilKey(). The profile is kept only when it parses to a non-null object with
     * an id, but start() runs in both cases. An exception in onSuccess is only logged, so start()
     * is then not reached.
     */
    public void loginProfile(final Profil data) {

        final LoopjPost loopjPost = Cook.app();
        final RequestParams params = new RequestParams();
        Log.d(TAG, "Refreshed token " + Cfg.getToken(context));
        params.add("push_code", Cfg.getToken(context));
        params.add("profil_id", "" + data.getId());

        Log.i(TAG, "loginProfile url = " + "https://api.service.example/api/" + "loginProfile" + params.toString());
        if (Connection.Connection(context))

            loopjPost.get("https://api.service.example/api/" + "loginProfile", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "loginProfile onSuccess url = " + "https://api.service.example/api/" + "loginProfile" + params.toString());
                        Shared shared = new Shared(context);
                        GsonBuilder builder = new GsonBuilder();
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = builder.create();
                        Profil profil = gson.fromJson(response.toString(), Profil.class);
                        if (profil != null && profil.getId() != null) {
                            Cfg.setProfil(profil);

                            shared.newEntry(Cfg.getProfilKey(), gson.toJson(profil));
                            String user = shared.getString(Cfg.getProfilKey());
                            Log.i(TAG, "profilSession() " + user);
                        }
                        // Called whether or not a profile was stored; start() then decides between
                        // showing the fragment and restarting the app.
                        start();

                    } catch (Exception e) {
                        Log.d(TAG, "loginProfile: catch " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    ShowError.connectionFailed(activity, throwable.toString() + " " + loopjPost.getFullUrl());
                    Log.i(TAG, "onFailure " + throwable.toString());
                }
            });
        else
            ShowError.internetNotAvailable(activity);
    }

    /**
     * Needs Cfg.login to be set, which loginControl does first. With no saved profile session it
     * logs in the user's main profile if there is one; with a saved session, or no main profile,
     * it goes straight to start().
     */
    public void profilControl() {
        Log.d(TAG, "profilControl: 1");
        if (!Cfg.profilSession(context)) {
            if (Cfg.login.getUser().getMainProfil() != null) {
                Log.d(TAG, "profilControl: 2");
                loginProfile(Cfg.login.getUser().getMainProfil());
            } else {
                start();
                Log.d(TAG, "profilControl: 3");
            }
        } else {
            start();
            Log.d(TAG, "profilControl: 4");
        }
    }

    /**
     * Picks the fragment from the intent extras, with defaults where = 1, a new post and post id
     * 0. For example where = 2 and is_new = 66 (EDIT_POST) gives an edit in comment mode with the
     * three comment extras. where = 3 needs only the cybetec flag and a user session; other values
     * need profile and user sessions. Without those a toast is shown and the app restarted.
     */
    public void start() {
        int where = intent.getIntExtra("where", 1);
        boolean is_new = intent.getIntExtra("is_new", NEW_POST) == NEW_POST;
        Long post_id = intent.getLongExtra("postId", 0L);

        if (Cfg.isCybetec(context) && Cfg.userSession(context) && where == 3) {
            setFragment(NewPostFragment.newInstance(where, is_new, post_id));
        } else if (Cfg.profilSession(context) && Cfg.userSession(context)) {
            Long comment_post_id = intent.getLongExtra("comment_post_id", 0L);
            Long comment_item_id = intent.getLongExtra("comment_item_id", 0L);
            int comment_type = intent.getIntExtra("comment_type", 0);

            if (where == 2) {
                setFragment(NewPostFragment.newInstance(where, is_new, post_id, comment_post_id, comment_item_id, comment_type));
            } else {
                setFragment(NewPostFragment.newInstance(where, is_new, post_id));
            }
        } else {
            Toast.makeText(context, context.getString(R.string.invalid_login), Toast.LENGTH_SHORT).show();
            Cfg.restartApp(activity);
        }
    }

    public void go() {
        // A null appConfig means this process has not loaded the config yet, so the server login
        // runs first and fills it in.
        if (Cfg.appConfig == null) {
            if (Cfg.profilSession(context) && Cfg.userSession(context)) {
                loginControl();
            } else {
                Toast.makeText(context, context.getString(R.string.invalid_login), Toast.LENGTH_SHORT).show();
                activity.finish();
                Cfg.restartApp(context);
            }
        } else
            start();

    }


    /**
     * After the permission dialog the check is repeated; if it now passes, the activity finishes
     * and relaunches with the same intent so onCreate runs again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity != null) {
            Permis permis = new Permis(activity);
            if (permis.cameraAndFiles()) {
                activity.finish();
                startActivity(getIntent());
            }
        }
    }

    public static Intent intent;
    /**
     * setRunnable posts to handler, so handler must be created first; setFragment does this just
     * before calling it.
     */
    private static Runnable runnable;
    private static Handler handler;

    private static void setRunnable() {
        runnable = new Runnable() {
            public void run() {
                try {
                    String action = intent.getAction();
                    String type = intent.getType();

                    if (Intent.ACTION_SEND.equals(action) && type != null) {
                        if ("text/plain".equals(type)) {
                            handleSendText(intent); // Handle text being sent
                        } else if (type.startsWith("image/")) {
                            handleSendImage(intent); // Handle single image being sent
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                        if (type.startsWith("image/")) {
                            handleSendMultipleImages(intent); // Handle multiple images being sent
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Shared text goes in as a web item and the draft is saved at once; a missing EXTRA_TEXT adds
     * nothing.
     */
    private static void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            NewPostFragment.addWeb(sharedText);
            NewPostFragment.saveString();
        }
    }

    /**
     * The single image is resolved to a file path and wrapped in a one-element list so that it
     * uses the same addImageItem call as a multiple share.
     */
    private static void handleSendImage(Intent intent) throws IOException {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        ArrayList<String> uris = new ArrayList<>();

        if (imageUri != null) {
            String realPath = getRealPathFromUri(imageUri);
            uris.add(realPath);
            NewPostFragment.addImageItem(uris);
            NewPostFragment.saveString();
        }
    }

    /**
     * Paths are resolved in the order received; if any lookup throws, none of the images are
     * added.
     */
    private static void handleSendMultipleImages(Intent intent) throws IOException {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        ArrayList<String> uris = new ArrayList<>();

        if (imageUris != null) {
            for (int i = 0; i < imageUris.size(); i++) {
                String realPath = getRealPathFromUri(imageUris.get(i));
                uris.add(realPath);
            }
            NewPostFragment.addImageItem(uris);
            NewPostFragment.saveString();
        }
    }

    /**
     * Looks up the MediaStore DATA column for the URI. A provider that gives no file path there
     * (no such column, no cursor or no row) has the image copied into the app's cache, and the
     * copy's path is returned. The cursor is closed in finally, also when the lookup throws.
     */
    public static String getRealPathFromUri(Uri contentUri) throws IOException {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // -1 stands for both no cursor and no DATA column, so one check below covers both
            // cases.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst() && cursor.getString(column_index) != null)
                return cursor.getString(column_index);
            // The millisecond prefix keeps copies of files with the same last segment apart, e.g.
            // "12345_photo.jpg" and "12399_photo.jpg".
            File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + contentUri.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(contentUri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1; the try-with-resources closes
                // both streams, also on error.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Reuses the activity's own launching intent as the result, with the post id as a string under
     * "post_id" and the title under "subject_1", then finishes. After that it starts the
     * SendPostSync service, or re-inits the one already held in Cfg.
     */
    public static void ok(Activity activity, long post_id, String title) {
        Intent intent = NewPostActivity.intent;
        intent.putExtra("post_id", "" + post_id);
        intent.putExtra("subject_1", title);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
        if (Cfg.getSendPostSync() == null)
            new SendPostSync(activity.getBaseContext()).startService();
        else
            Cfg.getSendPostSync().init();
    }

    /**
     * Shows nothing and finishes when a profile edit is pending or sharing new posts is not
     * allowed; a null fragment is ignored. The first fragment replaces the frame without a
     * back-stack entry, so back from it leaves the activity, and later ones are added to the back
     * stack. Each shown fragment creates a new handler and schedules the share handling again.
     */
    public static void setFragment(Fragment fragment) {
        if (Cfg.profilEdit()) {
            Toast.makeText(context, context.getString(R.string.go_profil_edit), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (!Cfg.isShareNewPost()) {
            Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (fragment != null) {
            if (first) {
                fragmentManager.beginTransaction().replace(R.id.new_post_frame, fragment).commit();
                first = false;
            } else
                fragmentManager.beginTransaction().replace(R.id.new_post_frame, fragment).addToBackStack(null).commit();

            handler = new Handler();
            setRunnable();

        }

    }

    /**
     * Errors from the super call and from logging are caught, so a null result intent does not
     * stop the routing below. Only RESULT_OK results are routed; each request code is tested on
     * its own, so the matching static fragment method receives the returned "subject_1" string or
     * "string_array" list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d(TAG, "onActivityResult: " + requestCode);
            Log.d(TAG, "onActivityResult: getExtras " + intent.getExtras().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == Codes.SOUND_IMAGE)
                ExampleFragment.addImage(intent.getStringExtra("subject_1"));
            if (requestCode == Codes.BUTTON_URL)
                NewButtonFragment.setLink(intent.getStringExtra("subject_1"));
            if (requestCode == Codes.CATEGORY_SELECT)
                NewPostFragment.setSelected_category(intent.getStringArrayListExtra("string_array"));
            if (requestCode == Codes.ACTION_IMAGE_FROM_WEB_NEW_POST)
                NewPostFragment.addImage(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.ACTION_IMAGE_CAPTURE_NEW_POST)
                NewPostFragment.addImage();

            if (requestCode == Codes.IMAGES_NEW_POST)
                NewPostFragment.addImageItem(intent.getStringArrayListExtra("string_array"));

            if (requestCode == Codes.ACTION_VIDEO_CAPTURE_NEW_POST)
                NewPostFragment.addVideo();

            if (requestCode == Codes.CHANGE_VIDEO_NEW_POST)
                NewPostFragment.addVideo(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.ACTION_VIDEO_FROM_WEB_NEW_POST)
                NewPostFragment.addWeb(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.ACTION_SOUND_CAPTURE_NEW_POST)
                NewPostFragment.addSound(intent.getStringExtra("subject_1"));


            if (requestCode == Codes.ACTION_IMAGE_FROM_WEB_IN_GALERY)
                GaleryFragment.addImageFromPath(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.CHANGE_THUMB_NEW_POST)
                NewPostFragment.addThump(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.CHANGE_GIF_NEW_POST)
                NewPostFragment.addGif(intent.getStringArrayListExtra("string_array"));

            if (requestCode == Codes.CHANGE_SPHERE_NEW_POST)
                NewPostFragment.addSphere(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.BUTTON_FROM_NEW_POST)
                NewPostFragment.addButton(intent.getStringExtra("subject_1"));
            if (requestCode == Codes.GET_URL_FROM_NEW_POST)
                NewPostFragment.addWeb(intent.getStringExtra("subject_1"));

            if (requestCode == Codes.NEW_CONTAINER_FROM_FROM_NEW_POST)
                NewPostFragment.addContainer(intent.getStringExtra("subject_1"));

            // The error screen returns a message: "goOn" retries go(), and "exit" or any other
            // text finishes the activity.
            if (requestCode == Codes.START_ERROR_ACTIVITY_FROM_CFG) {
                String message = intent.getStringExtra("subject_1");
                Log.d(TAG, "onActivityResult: message " + message);
                if (message.equals("exit")) {
                    activity.finish();
                } else if (message.equals("goOn")) {
                    go();
                } else {
                    activity.finish();
                }

            }

        }
    }

    /**
     * Asks before leaving: Resume only closes the dialog, Exit finishes the activity.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.post_exit_dialog_title)
                .setMessage(R.string.post_exit_dialog_message)
                .setNegativeButton(context.getString(R.string.resume), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.exit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCfg.showInterstitialCount(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The draft is saved on every back press, before deciding whether to ask.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewPostFragment.saveString();

            // A new post that already has items shows the exit dialog and returns without calling
            // super, so the default back handling does not close the activity.
            if (NewPostFragment.is_new == true && NewPostFragment.list.size() > 0) {
                show();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
