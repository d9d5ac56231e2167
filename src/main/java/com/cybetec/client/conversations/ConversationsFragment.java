package com.cybetec.client.conversations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.Url;
import com.cybetec.client.conversations.Messages.MessagesFragment;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's conversations, each shown by its last message through ConversationsAdapter. A tap
 * marks it read and opens its messages; the exit icon leaves it. The statics serve the adapter's
 * static calls and point to the most recently created view.
 */
public class ConversationsFragment extends Fragment {
    public static final String TAG = "ConversationsFragment";

    public static Context context;
    public static Activity activity;
    public static List<GetUserConversation> conversations = new ArrayList<>();
    public static ConversationsAdapter adapter;
    public static TextView emptyInfo;
    RecyclerView recyclerView;

    public ConversationsFragment() {
    }

    public static ConversationsFragment newInstance() {
        ConversationsFragment fragment = new ConversationsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversations, container, false);
        context = getContext();
        activity = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.conversations_list);
        emptyInfo = (TextView) view.findViewById(R.id.empty_info);

        conversations = new ArrayList<>();
        adapter = new ConversationsAdapter(conversations, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        getUserConversations();

        TabActivity.setActiveFragmentTag(TAG);
        return view;
    }

    public static void setAdapter() {
        adapter.notifyDataSetChanged();
        emptyInfo.setVisibility(conversations.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public static void getUserConversations() {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "getUserConversations url = " + Url.getUserConversations);
        if (Connection.Connection(context)) {
            loopjPost.get(Url.getUserConversations, new RequestParams(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        List<GetUserConversation> _list = Arrays.asList(gson.fromJson(response.toString(), GetUserConversation[].class));
                        conversations.clear();
                        conversations.addAll(_list);
                        setAdapter();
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
     * An unread conversation is marked read first; the messages open at once either way, in
     * ResultActivity's frame when hosted there, otherwise through TabActivity.message.
     */
    public static void showConversation(GetUserConversation data) {
        Long conId = data.getLastMessage().getConId();
        if (!data.getShow()) {
            setShowConversation(conId);
        }
        if (activity instanceof ResultActivity) {
            ResultActivity.setFragment(MessagesFragment.newInstance(conId, 0L));
        } else {
            TabActivity.message(conId);
        }
    }

    public static void setShowConversation(final Long conId) {
        RequestParams params = new RequestParams();
        params.add("con_id", "" + conId);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "setShowConversation url = " + Url.setShowConversation + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(Url.setShowConversation, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    TabActivity.refreshUserNotifactions();
                }
            });
        }
    }

    /**
     * The row is removed once the server confirms.
     */
    public static void exitConversation(final GetUserConversation data) {
        RequestParams params = new RequestParams();
        params.add("con_id", "" + data.getLastMessage().getConId());
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "exitConversation url = " + Url.exitConversation + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.post(Url.exitConversation, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    conversations.remove(data);
                    setAdapter();
                }
            });
        }
    }
}
