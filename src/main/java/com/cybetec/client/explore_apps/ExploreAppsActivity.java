/*
 * Shows a searchable list of apps in one of several modes, taken from the launching intent's
 * "subject_1" extra. onCreate wires the search button and the keyboard action to refresh, then
 * calls first, which sets the mode, hides the empty-result panel, titles the action bar and loads
 * with an empty query. getUserApps sends the query and mode to the server, parses the JSON array
 * reply into sorted App objects and hands them to AppListAdapter, and suggestion swaps in a
 * message panel when nothing came back. The static activity and intent fields let the static ok
 * method return a chosen app to the caller as JSON and close the screen.
 */
package com.cybetec.client.explore_apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.R;
import com.cybetec.client.app_view.AppListAdapter;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ExploreAppsActivity extends AppCompatActivity {
    Context context;
    final String TAG = "UserAppsActivity";

    /**
     * Set by onCreate to the newest instance, so the static ok can set the result and finish
     * without a reference; the launching intent is reused as the result intent.
     */
    public static Activity activity;
    public static Intent intent;

    RecyclerView recyclerView;
    /**
     * Mode codes sent to the server as "type" and used to pick the title and the empty-result
     * message; a code matching none of them leaves the title empty.
     */
    public static int FOLLOWING_APPS = 1;
    public static int NEW_POST = 2;
    public static int EXPLORE = 3;
    public static int ADD_POST = 4;
    public static int OWNER_APP = 5;
    /**
     * Current mode, set only by first; getUserApps and suggestion read it, so first must run
     * before either.
     */
    int type;
    RelativeLayout explore_suggestion_view;
    TextView explore_suggestion_info;
    EditText explore_search;
    ImageView explore_search_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_apps);
        context = this;
        activity = this;
        intent = getIntent();

        recyclerView = (RecyclerView) findViewById(R.id.explore_apps);
        explore_suggestion_view = (RelativeLayout) findViewById(R.id.explore_suggestion_view);
        explore_suggestion_info = (TextView) findViewById(R.id.explore_suggestion_info);
        explore_search = (EditText) findViewById(R.id.explore_search);
        explore_search_button = (ImageView) findViewById(R.id.explore_search_button);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        explore_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(v, explore_search.getText().toString());
            }
        });

        explore_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions, hence the null check; returning false
                // lets the framework go on with its own handling of the action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    refresh(v,explore_search.getText().toString());
                }
                return false;
            }
        });
        // With no "subject_1" extra the screen opens in EXPLORE mode.
        first(intent.getIntExtra("subject_1", EXPLORE));
    }

    /**
     * Restarts the screen in mode _type with an unfiltered load; suggestion also calls this with
     * EXPLORE to turn an empty list in another mode into the full explore list.
     */
    public void first(int _type){
        this.type = _type;
        suggestion(false);
        Log.d(TAG, "fisrt: " + this.type);
        String title = "";
        if (this.type == EXPLORE) {
            title = context.getString(R.string.explore_apps);
        } else if (this.type == FOLLOWING_APPS) {
            title = context.getString(R.string.user_following_apps);
        } else if (this.type == NEW_POST) {
            title = context.getString(R.string.new_post);
        } else if (this.type == ADD_POST) {
            title = context.getString(R.string.add_app_title);
        } else if (this.type == OWNER_APP) {
            title = context.getString(R.string.my_apps);
        }

        // getSupportActionBar returns null when the theme has no action bar; catching here keeps
        // the load below from being skipped.
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty query is sent only from here, since refresh returns early on blank text.
        getUserApps("");
    }

    /**
     * Blank or whitespace-only text, such as "   ", is ignored and the current list stays;
     * otherwise the keyboard is hidden through v's window token and the untrimmed text is
     * searched.
     */
    public void refresh(View v, String q){
        if(q.trim().length()==0){
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        getUserApps(q);
    }


    /**
     * Switches between the list and a message panel; show is true only when a load returned no
     * apps. Each mode sets its own message and tap action on the panel.
     */
    public void suggestion(boolean show) {
        if (show) {
            String message = "";
            if (this.type == EXPLORE) {
                // The message includes the current search text, so it names what found nothing.
                message = context.getString(R.string.searched_applications_not_found, explore_search.getText().toString());
                explore_suggestion_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the static reference to finish this screen before opening
                        // the new-app screen.
                        ExploreAppsActivity.activity.finish();
                        Cfg.startNewAppActivity(ExploreAppsActivity.activity);
                    }
                });
            } else if (this.type == FOLLOWING_APPS) {
                message = context.getString(R.string.searched_follow_applications_not_found);
                explore_suggestion_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        first(EXPLORE);
                    }
                });
            }else if (this.type == NEW_POST) {
                message = context.getString(R.string.searched_follow_applications_not_found);
                explore_suggestion_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        first(EXPLORE);
                    }
                });
            }
            else if (this.type == ADD_POST) {
                message = context.getString(R.string.searched_follow_applications_not_found);
                explore_suggestion_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        first(EXPLORE);
                    }
                });
            }
            explore_suggestion_view.setVisibility(View.VISIBLE);
            explore_suggestion_info.setText(message);

            recyclerView.setVisibility(View.GONE);
        } else {
            explore_suggestion_view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serializes the chosen app with the same date pattern used when parsing, puts it under
     * "app_data" on the launching intent and finishes with RESULT_OK. It relies on onCreate having
     * set activity and intent.
     */
    public static void ok(App data) {
        Intent result = intent;
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        result.putExtra("app_data", builder.create().toJson(data));
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    /**
     * Nothing is sent when Connection.Connection returns false, and the screen then stays as it
     * was. On a JSON array reply the apps are parsed, sorted by App's natural order and shown. An
     * exception while parsing or binding is caught, and whatever was already shown stays.
     */
    public void getUserApps(String q) {
        LoopjPost post = Cook.onlyUser();
        RequestParams params = new RequestParams();
        params.put("q", q);
        params.put("type", type);

        if (Connection.Connection(context))
            post.get("https://api.example/api/getExploreApps", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, response.toString());
                            try {
                                Log.i(TAG, "onSuccess " + response.toString());
                                GsonBuilder builder = new GsonBuilder();
                                builder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = builder.create();
                                // Arrays.asList returns a fixed-size view of the parsed array;
                                // Collections.sort reorders it in place, which works because
                                // sorting only replaces elements.
                                List<App> appList = Arrays.asList(gson.fromJson(response.toString(),
                                        App[].class));
                                Collections.sort(appList);
                                recyclerView.setAdapter(new AppListAdapter(appList, context, activity, type));

                                // An empty reply, such as a search with no match, replaces the
                                // list with the suggestion panel; any non-empty reply brings the
                                // list back.
                                suggestion(appList.size() == 0);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after both success and failure, so the search box is visible
                            // after every completed request.
                            explore_search.setVisibility(View.VISIBLE);
                        }
                    });
    }

}
