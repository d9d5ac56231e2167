package com.cybetec.client.automatic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.Url;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's automatic-post settings: a list (getUserAutos) with a button that makes a new one
 * (newAppAuto), and one setting at a time in AutoPostFragment. The statics serve
 * AutoPostFragment's static calls and point to the most recently created instance.
 */
public class AutoPostActivity extends AppCompatActivity {
    public static final String TAG = "AutoPostActivity";

    public static Activity activity;
    public static Context context;
    public static FragmentManager fragmentManager;
    /**
     * "AutoPostFragment" while a setting is shown; back then returns to the list.
     */
    public static String activeFragmentTag = "";
    public static List<UserAutoPost> autos = new ArrayList<>();
    public static AutoAdapter adapter;
    public static LinearLayout listLine;
    public static FrameLayout frame;
    public static TextView emptyInfo;
    RecyclerView recyclerView;
    Button newAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_post);
        activity = this;
        context = this;
        fragmentManager = getSupportFragmentManager();

        listLine = (LinearLayout) findViewById(R.id.auto_list_line);
        frame = (FrameLayout) findViewById(R.id.auto_post_frame);
        emptyInfo = (TextView) findViewById(R.id.empty_info);
        recyclerView = (RecyclerView) findViewById(R.id.auto_list);
        newAuto = (Button) findViewById(R.id.new_auto);

        autos = new ArrayList<>();
        adapter = new AutoAdapter(autos);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        newAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppAuto();
            }
        });

        showList();
    }

    public static void setActiveFragmentTag(String tag) {
        activeFragmentTag = tag;
    }

    public static void setTitle(String title) {
        activity.setTitle(title);
    }

    /**
     * Closes the shown setting, if any, and reloads the list.
     */
    public static void showList() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.auto_post_frame);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
        activeFragmentTag = TAG;
        frame.setVisibility(View.GONE);
        listLine.setVisibility(View.VISIBLE);
        setTitle(context.getString(R.string.auto_post));
        getUserAutos();
    }

    public static void showAuto(Long id) {
        listLine.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().replace(R.id.auto_post_frame, AutoPostFragment.newInstance(id)).commit();
    }

    @Override
    public void onBackPressed() {
        if (activeFragmentTag.equals("AutoPostFragment")) {
            showList();
        } else {
            super.onBackPressed();
        }
    }

    public static void getUserAutos() {
        LoopjPost client = Cook.profil();
        Log.i(TAG, "getUserAutos url = " + Url.getUserAutos);
        if (Connection.Connection(context)) {
            client.get(Url.getUserAutos, new RequestParams(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        List<UserAutoPost> _list = Arrays.asList(gson.fromJson(response.toString(), UserAutoPost[].class));
                        autos.clear();
                        autos.addAll(_list);
                        adapter.notifyDataSetChanged();
                        emptyInfo.setVisibility(autos.size() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * The answer's data is the new setting's id, which is then shown.
     */
    public static void newAppAuto() {
        LoopjPost client = Cook.profil();
        Log.i(TAG, "newAppAuto url = " + Url.newAppAuto);
        if (Connection.Connection(context)) {
            client.post(Url.newAppAuto, new RequestParams(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        Response res = gson.fromJson(response.toString(), Response.class);
                        if (res.getSuccess()) {
                            showAuto(res.getData());
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }
            });
        }
    }

    public static class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.ViewHolder> {
        private final List<UserAutoPost> mValues;

        public AutoAdapter(List<UserAutoPost> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final UserAutoPost data = mValues.get(position);
            holder.title.setText(data.getUserTitle() + " " + data.getId());
            holder.text.setText(data.getTitle());
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAuto(data.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView title;
            public final TextView text;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                title = (TextView) view.findViewById(R.id.line_title);
                text = (TextView) view.findViewById(R.id.line_text);
            }
        }
    }
}
