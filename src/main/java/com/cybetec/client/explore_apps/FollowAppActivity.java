/*
 * Lists apps the user can follow and tracks the follow count against Cfg.minFollowingCount,
 * enabling a button that finishes with RESULT_OK once the minimum is reached. search fetches a
 * JSON object into followApp, which holds both the app list and the count, and the inner
 * AppListAdapter shows that list. Tapping a row removes it, raises the local count, posts the
 * follow, and reruns search when that request ends. suggestion always calls okButton first, so
 * every load also refreshes the button. The last query is kept in q so that a reload repeats the
 * same filter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FollowAppActivity extends AppCompatActivity {
    Context context;
    final String TAG = "FollowAppActivity";

    /**
     * Last parsed server reply; it is null until the first successful load, and okButton then
     * hides the button.
     */
    FollowApp followApp;
    /**
     * Set by onCreate so the static ok can finish the newest instance, using the launching intent
     * as its result.
     */
    public static Activity activity;
    public static Intent intent;
    Button ok;
    RecyclerView recyclerView;
    RelativeLayout explore_suggestion_view;
    TextView explore_suggestion_info;
    EditText explore_search;
    ImageView explore_search_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_apps);
        context = this;
        activity = this;
        intent = getIntent();

        ok = (Button) findViewById(R.id.ok);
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
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    refresh(v, explore_search.getText().toString());
                }
                return false;
            }
        });

        first();
    }

    /**
     * Before any reply arrives the button is hidden. Afterwards the count is copied into
     * Cfg.userFollowingCount, and the button turns either green, finishing the screen on tap, or
     * red, showing how many follows are still needed. Example: with a minimum of 5 and a count of
     * 3, the should_follow_app text is filled with "2".
     */
    public void okButton() {
        if (followApp == null) {
            ok.setVisibility(View.GONE);
        } else {
            Cfg.userFollowingCount = followApp.getFollowCount();
            ok.setVisibility(View.VISIBLE);
            if (followApp.getFollowCount() >= Cfg.minFollowingCount) {
                ok.setBackgroundResource(R.drawable.button_back_green);
                ok.setText(context.getString(R.string.resume));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowAppActivity.ok();
                    }
                });
            } else {
                ok.setBackgroundResource(R.drawable.button_back_red);
                // Uses Cfg.userFollowingCount as set a few lines above, so the difference matches
                // followApp's count.
                ok.setText(context.getString(R.string.should_follow_app,
                        String.valueOf(Cfg.minFollowingCount - Cfg.userFollowingCount)));
            }
        }
    }

    /**
     * Initial load: hides the suggestion panel, which also hides the button while followApp is
     * null, and fetches with an empty query.
     */
    public void first() {
        suggestion(false);
        Log.d(TAG, "fisrt: ");
        getUserApps("");
    }

    /**
     * Blank text is ignored; otherwise the keyboard is hidden and the search reruns with the
     * untrimmed text.
     */
    public void refresh(View v, String q) {
        if (q.trim().length() == 0) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        getUserApps(q);
    }


    /**
     * okButton runs first, so the button tracks followApp on every load. A true show means the
     * reply held no apps.
     */
    public void suggestion(boolean show) {
        okButton();
        if (show) {
            String message = context.getString(R.string.searched_applications_not_found_on_follower_apps);
            explore_suggestion_view.setVisibility(View.VISIBLE);
            explore_suggestion_info.setText(message);

            recyclerView.setVisibility(View.GONE);
        } else {
            explore_suggestion_view.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the launching intent unchanged, so the caller learns only that the screen finished
     * with RESULT_OK.
     */
    public static void ok() {
        Intent result = intent;
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    /**
     * Last query given to getUserApps; search reads it, so the reload after a follow repeats the
     * same filter.
     */
    String q = "";

    public void getUserApps(String q) {
        this.q = q;
        search();
    }

    /**
     * Sends the stored query only when Connection.Connection returns true. A JSON object reply
     * replaces followApp, gets a fresh adapter built from its list, and updates the panel and the
     * button. An exception is caught, and whatever was already set stays.
     */
    public void search() {
        LoopjPost post = Cook.onlyUser();
        RequestParams params = new RequestParams();
        params.put("q", this.q);

        if (Connection.Connection(context))
            post.get("https://api.example/api/getFollowApps", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, response.toString());
                            try {
                                Log.i(TAG, "onSuccess " + response.toString());
                                GsonBuilder builder = new GsonBuilder();
                                builder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = builder.create();
                                followApp = gson.fromJson(response.toString(),
                                        FollowApp.class);
                                // Refers to the inner AppListAdapter below, whose rows follow an
                                // app on tap.
                                recyclerView.setAdapter(new AppListAdapter(followApp.getAppList(), context, activity));

                                suggestion(followApp.getAppList().size() == 0);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after both success and failure, so the search box reappears
                            // after every request.
                            explore_search.setVisibility(View.VISIBLE);
                        }
                    });
    }

    /**
     * Binds App rows for this screen; a tap follows the app through setUserFollowApp and takes the
     * row out of the list.
     */
    public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
        Context context;
        Activity activity;
        List<App> list = new ArrayList<>();

        public AppListAdapter(List<App> _list, Context _context, Activity _activity) {
            list = _list;
            context = _context;
            activity = _activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_app_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // data and position are captured by the click listeners below, so they refer to the
            // row as it was when bound.
            final App data = list.get(position);
            holder.name.setText(data.getName());
            // The following badge is always hidden here, since a followed app leaves the list on
            // tap.
            holder.user_following.setVisibility(View.INVISIBLE);

            if (data.getInPlayStore()) {
                holder.get_in_play_store.setVisibility(View.VISIBLE);
            } else {
                holder.get_in_play_store.setVisibility(View.GONE);
            }

            // Only a null slogan hides the status line.
            if (data.getSlogan() == null) {
                holder.statu.setVisibility(View.GONE);
            } else {
                holder.statu.setVisibility(View.VISIBLE);
                holder.statu.setText(data.getSlogan());
            }

            // The sponsored styling appears only for apps the user does not already follow.
            if (data.getSponsored() && !data.getUserFollowing()) {
                holder.app_is_sponsored.setVisibility(View.VISIBLE);
                holder.mView.setBackgroundResource(R.drawable.back_buying_green);
            } else {
                holder.app_is_sponsored.setVisibility(View.INVISIBLE);
                holder.mView.setBackgroundResource(R.drawable.frame_accent);
            }
            // Joins the user, follower, post and comment counts with ", " and ends the line with a
            // trailing space; the follower part is a format resource filled with the count.
            // getInfo() is used without a check, so every App here needs it.
            holder.user_count.setText(data.getInfo().getUserCount() + " " + context.getString(R.string.users) + ", " +
                    context.getString(R.string.user_follower_count,String.valueOf(data.getInfo().getFollowerCount())) + ", " +
                    data.getInfo().getPostCount() + " " + context.getString(R.string.posts) + ", " +
                    data.getInfo().getCommentCount() + " " + context.getString(R.string.comments) + " ");
            // The add drawable is shown while loading and on error. With no icon, Glide.clear
            // cancels any load left on the recycled view, so an earlier row's image cannot land on
            // this row later.
            if (data.getIcon() != null) {
                Glide.with(context).load(ImageUrl.getMiddle(data.getIcon()))
                        .placeholder(R.drawable.add)
                        .error(R.drawable.add)
                        .crossFade()
                        .into(holder.icon);
            } else {
                Glide.clear(holder.icon);
                holder.icon.setImageResource(R.drawable.add);
            }

            // Without a session only a toast is shown. With one, the row at its bound position is
            // removed and the list redrawn, then the follow is sent and the local App's following
            // flag is flipped.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Cfg.userSession) {
                        list.remove(position);
                        notifyDataSetChanged();
                        setUserFollowApp(data.getId());
                        data.setUserFollowing(!data.getUserFollowing());
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_session), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.get_in_play_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cfg.goPlayStore(activity, data.getAndroidPackage());
                }
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Raises followApp's count and refreshes the button right away, then posts app_id. When
         * the request ends, whatever the outcome, search reloads followApp and the count from the
         * server. With no connection nothing is posted and no reload happens, so the raised local
         * count stays.
         */
        public void setUserFollowApp(Long app_id) {
            // Count the follow locally before the server confirms it
            followApp.setFollowCount(followApp.getFollowCount() + 1);
            okButton();

            LoopjPost post = Cook.onlyUser();
            RequestParams params = new RequestParams();
            params.put("app_id", app_id);

            if (Connection.Connection(context))
                post.post("https://api.example/api/setUserFollowApp", params,
                        new JsonHttpResponseHandler() {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                search();
                            }
                        });
        }

        /**
         * Looks up the row's views once at inflation, so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView name;
            public final TextView user_count;
            public final TextView statu;
            public final TextView app_is_sponsored;
            public final TextView user_following;
            public final ImageView icon;
            public final ImageView get_in_play_store;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                name = (TextView) view.findViewById(R.id.name);
                user_count = (TextView) view.findViewById(R.id.user_count);
                statu = (TextView) view.findViewById(R.id.statu);
                app_is_sponsored = (TextView) view.findViewById(R.id.app_is_sponsored);
                user_following = (TextView) view.findViewById(R.id.user_following);
                icon = (ImageView) view.findViewById(R.id.icon);
                get_in_play_store = (ImageView) view.findViewById(R.id.get_in_play_store);
            }
        }
    }
}
