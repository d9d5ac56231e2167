package com.cybetec.client.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.DateTime;
import com.cybetec.client.DeviceCfg;
import com.cybetec.client.R;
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
 * Session history: the devices the user is logged in on (getDevices), this one marked, and a
 * button that ends the sessions on all the others (logoutDevices); the list is then reloaded.
 */
public class UserDeviceFragment extends Fragment {
    public static final String TAG = "UserDeviceFragment";

    Context context;
    RecyclerView recyclerView;
    Button logoutDevices;
    List<UserDevice> devices = new ArrayList<>();
    DeviceAdapter adapter;

    public UserDeviceFragment() {
    }

    public static UserDeviceFragment newInstance() {
        UserDeviceFragment fragment = new UserDeviceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_device, container, false);
        context = getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.device_list);
        logoutDevices = (Button) view.findViewById(R.id.logout_devices);

        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        logoutDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDevices();
            }
        });

        getDevices();
        return view;
    }

    public void getDevices() {
        LoopjPost loopjPost = Cook.onlyUser();
        Log.i(TAG, "getDevices url = " + Url.getDevices);
        if (Connection.Connection(context)) {
            loopjPost.get(Url.getDevices, new RequestParams(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        List<UserDevice> _list = Arrays.asList(gson.fromJson(response.toString(), UserDevice[].class));
                        devices.clear();
                        devices.addAll(_list);
                        adapter.notifyDataSetChanged();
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
     * The server keeps the session of the device in the request's DeviceId header.
     */
    public void logoutDevices() {
        LoopjPost loopjPost = Cook.onlyUser();
        Log.i(TAG, "logoutDevices url = " + Url.logoutDevices);
        if (Connection.Connection(context)) {
            loopjPost.post(Url.logoutDevices, new RequestParams(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    getDevices();
                }
            });
        }
    }

    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
        private final List<UserDevice> mValues;

        public DeviceAdapter(List<UserDevice> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            UserDevice data = mValues.get(position);
            String title = data.getDeviceName();
            if (data.getDeviceId().equals(DeviceCfg.getDeviceId())) {
                title = title + " (" + context.getString(R.string.this_device) + ")";
            }
            holder.title.setText(title);
            holder.text.setText(context.getString(R.string.device_last_used, DateTime.getDateAgo(data.getUpdatedAt())));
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
