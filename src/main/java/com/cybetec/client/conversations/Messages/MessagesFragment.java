/*
 * Shows one conversation's messages in a list, sends new messages and loads older or newer ones
 * from a backend over HTTP. All state lives in static fields shared by every method: the message
 * list, its adapter, the views, the conversation id and several busy flags. onCreateView must run
 * before any static method, because they use the activity, context, progress bar, list view and
 * adapter stored there. Each successful download or send appends parsed messages to the list and
 * calls setAdapter. setAdapter sorts them by id, newest first, clears isDownloading and redraws.
 */
package com.cybetec.client.conversations.Messages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesFragment extends Fragment {

    /**
     * Used as the log tag and registered with TabActivity as the active fragment's tag.
     */
    public static final String TAG = "ConversationsFragment";
    /**
     * Bundle keys that carry the conversation id and last id from newInstance into onCreate.
     */
    private static final String ARG_COLUMN_CON_ID = "arg_column_con_id";
    private static final String ARG_COLUMN_LAST_ID = "arg_column_last_id";
    public static MessagesAdapter messagesAdapter;
    /**
     * The adapter is built on this same list object, so adding to it and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    public static List<GetMessage> messages = new ArrayList<>();
    public static EditText message;
    public static ProgressBar sendingBar;
    /**
     * Set while a send request is in flight; the send button ignores taps until sended clears it.
     */
    public static boolean isSending = false;
    /**
     * Set when a download starts and cleared by setAdapter or a failure callback; refresh and
     * refreshLastMessage make no request while it is set.
     */
    public static boolean isDownloading = false;
    /**
     * True between onResume and onPause.
     */
    public static boolean online = false;
    /**
     * Tells setAdapter whether to scroll to the newest message after redrawing.
     */
    public static boolean smoothScroll = false;
    /**
     * Set when a getMessages page comes back empty, which stops further refresh calls until
     * onCreateView or refreshLastMessage clears it.
     */
    public static boolean isFinish = false;
    public static Context context;
    /**
     * conId is sent as con_id with every request. The refresh methods take their own lastId
     * parameter, which shadows this field.
     */
    public static Long lastId, conId;
    public static Activity activity;
    public static RecyclerView recyclerView;

    public static FloatingActionButton send;


    public MessagesFragment() {
    }

    /**
     * Packs both ids into the arguments bundle that onCreate reads back into the static fields.
     */
    public static MessagesFragment newInstance(Long conId, Long last_id) {
        MessagesFragment fragment = new MessagesFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_COLUMN_CON_ID, conId);
        args.putLong(ARG_COLUMN_LAST_ID, last_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate leaves conId and lastId at whatever static values they
     * already hold.
     */
    public static MessagesFragment newInstance() {
        MessagesFragment fragment = new MessagesFragment();
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            conId = getArguments().getLong(ARG_COLUMN_CON_ID);
            lastId = getArguments().getLong(ARG_COLUMN_LAST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_messages_list, container, false);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // These static references are what every static method below works through.
        context = getContext();
        activity = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.conversations_list);
        sendingBar = (ProgressBar) view.findViewById(R.id.sending);
        message = (EditText) view.findViewById(R.id.message);
        send = (FloatingActionButton) view.findViewById(R.id.send);


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only non-blank trimmed text, and only when no earlier send is still
                // pending. A null conId becomes the text "null" through string concatenation.
                if (message.getText().toString().trim().length() > 0 && isSending == false) {
                    RequestParams params = new RequestParams();
                    params.add("con_id", conId + "");
                    params.add("message", message.getText().toString().trim() + "");
                    newMessage(params);
                }
            }
        });

        // A fresh list and a cleared isFinish mean each new view starts paging from scratch; the
        // adapter below is built on this new list.
        messages = new ArrayList<>();
        isFinish = false;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // Reverse layout draws index 0 at the bottom, so with the newest-first sort the newest
        // message sits at the bottom and older ones stack upward.
        mLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(mLayoutManager);
        messagesAdapter = new MessagesAdapter(messages, context);
        recyclerView.setAdapter(messagesAdapter);
        smoothScroll = false;
        setAdapter();
        // Resets the sending state and hides the progress bar in case a previous view left them
        // set.
        sended();
        // Requests the first page with last_id 0.
        refresh(0L);

        // Registers this fragment as the active one with the tab activity.
        TabActivity.setActiveFragmentTag(TAG);

        return view;
    }

    /**
     * Called on send success and on both failure callbacks, so the send button works again after
     * any response.
     */
    public static void sended() {
        isSending = false;
        sendingBar.setVisibility(View.GONE);
    }

    public static void newMessage(final RequestParams params) {
        LoopjPost client = Cook.profil();
        Log.i(TAG, "newMessage onSuccess url = http://backend.example/api/newMessage?" + params.toString());
        // With no connection nothing happens, and isSending stays false so the user can try again.
        if (Connection.Connection(context)) {

            // Set before the post so a second tap during the request is ignored.
            isSending = true;
            sendingBar.setVisibility(View.VISIBLE);

            client.post("http://backend.example/api/newMessage", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = http://backend.example/api/newMessage?" + params.toString());
                    try {

                        GsonBuilder builder = new GsonBuilder();
                        // Parses dates as unpadded month and day, a two-digit year, and a 12-hour
                        // time with an AM/PM marker.
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = builder.create();

                        // The response is a single message object.
                        GetMessage _message = gson.fromJson(response.toString(), GetMessage.class);

                        messages.add(_message);
                        message.setText("");
                        sended();
                        // Scrolls to the just-sent message after setAdapter sorts it into place.
                        smoothScroll = true;
                        setAdapter();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    sended();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    sended();
                }
            });
        }
    }

    /**
     * Runs on the UI thread, so the flag check and the start of the request happen on the same
     * thread the callbacks update.
     */
    public static void refresh(final Long lastId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "refresh: " + lastId + " isFinish " + isFinish + " isDownloading " + isDownloading);
                if (isFinish == false && isDownloading == false) {
                    RequestParams params = new RequestParams();
                    params.add("con_id", conId + "");
                    params.add("last_id", lastId + "");
                    getMessages(params);
                }
            }
        });
    }

    public static void refreshLastMessage(final String lastId) {
        // Cleared before the posted runnable runs, so a new-message refresh is allowed even after
        // older pages have run out.
        isFinish = false;
        // New arrivals should scroll into view, unlike older pages.
        smoothScroll = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "refresh: " + lastId + " isFinish " + isFinish + " isDownloading " + isDownloading);
                if (isFinish == false && isDownloading == false) {
                    RequestParams params = new RequestParams();
                    params.add("con_id", conId + "");
                    params.add("last_id", lastId + "");
                    getLastMessages(params);
                }
            }
        });
    }


    public static void setAdapter() {

        Log.d(TAG, "setAdapter: " + messages.size());

        // Successful downloads release the download gate here rather than in their own callbacks.
        isDownloading = false;

        // Sorting must happen before notifying, because newly appended messages sit at the end of
        // the list until then.
        sirala();
        messagesAdapter.notifyDataSetChanged();

        try {
            if (smoothScroll == true) {
                // Position 0 holds the newest message, which the reverse layout shows at the
                // bottom.
                recyclerView.smoothScrollToPosition(0);

                recyclerView.setScrollY(messages.size());
            }
        } catch (Exception e) {
            Log.d(TAG, "setAdapter: catch" + e.toString());
            e.printStackTrace();
        }

        // If the shared notification data still reports unread messages, asks TabActivity to
        // refresh it.
        if (Cfg.userNotifactions.getMessageCount() > 0)
            TabActivity.refreshUserNotifactions();


    }

    // Newest message first
    public static void sirala() {
        // Comparing b to a orders ids in descending order: ids 5, 9, 7 become 9, 7, 5.
        Collections.sort(messages, new Comparator<GetMessage>() {
            @Override
            public int compare(GetMessage oyun, GetMessage t1) {
                Long a = oyun.getId();
                Long b = t1.getId();
                return b.compareTo(a);
            }
        });
    }

    public static void getMessages(final RequestParams params) {
        LoopjPost client = Cook.profil();

        if (Connection.Connection(context)) {
            // Set before the request so that refresh calls made meanwhile are skipped.
            isDownloading = true;
            client.get("http://backend.example/api/getMessages", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = http://backend.example/api/getMessages?" + params.toString());

                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = builder.create();

                    // The response is a JSON array of messages.
                    List<GetMessage> _message = Arrays.asList(gson.fromJson(response.toString(), GetMessage[].class));

                    // An empty page means there is nothing older, so further refresh calls stop.
                    if (_message.size() == 0) {
                        isFinish = true;
                    }

                    messages.addAll(_message);
                    // Loading older pages should not jump the view to the newest message.
                    smoothScroll = false;
                    setAdapter();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Clearing the flag on failure lets a later refresh retry; isFinish is left
                    // unchanged.
                    isDownloading = false;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    isDownloading = false;
                }
            });
        }
    }

    public static void getLastMessages(final RequestParams params) {
        LoopjPost client = Cook.profil();
        Log.i(TAG, "getLastMessages url = http://backend.example/api/getLastMessages?" + params.toString());
        if (Connection.Connection(context)) {
            isDownloading = true;
            client.get("http://backend.example/api/getLastMessages", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    Log.i(TAG, "onSuccess url = http://backend.example/api/getLastMessages?" + params.toString());

                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = builder.create();

                    // The response is parsed the same way as getMessages, as an array of messages.
                    List<GetMessage> _message = Arrays.asList(gson.fromJson(response.toString(), GetMessage[].class));

                    // addAll does not check for ids already in the list. isFinish is not changed
                    // here, and smoothScroll keeps the value refreshLastMessage set.
                    messages.addAll(_message);

                    setAdapter();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Releases the download gate so the next refreshLastMessage can run.
                    isDownloading = false;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    isDownloading = false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as in the foreground until onPause.
        online = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        online = false;
    }

}
