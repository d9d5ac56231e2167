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

import com.global.ad.Local;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.Url;
import com.cybetec.client.extra.LocalAdapter;
import com.cybetec.client.extra.LocalFragment;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app language: the languages from getLanguages in LocalAdapter rows, the one in use marked.
 * LocalAdapter hands a tap to LocalFragment.setSelected, so LocalFragment's list, selection and
 * adapter are pointed at this screen's; a tap on another language stores its code under
 * LanguageCode.LANGUAGE_KEY, which MyContextWrapper applies. With restart set (the settings menu)
 * the settings screen then closes asking its caller to restart the app in that language.
 */
public class LanguageFragment extends Fragment {
    public static final String TAG = "LanguageFragment";
    private static final String RESTART = "restart";

    boolean restart;
    Context context;
    RecyclerView recyclerView;
    List<Local> languages = new ArrayList<>();
    LocalAdapter adapter;
    String language;

    public LanguageFragment() {
    }

    public static LanguageFragment newInstance(boolean restart) {
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putBoolean(RESTART, restart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            restart = getArguments().getBoolean(RESTART);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        context = getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.language_list);

        // The stored choice, or the device language while none is stored.
        language = new Shared(context).getString(LanguageCode.LANGUAGE_KEY);
        if (language.isEmpty()) {
            language = Locale.getDefault().getLanguage();
        }

        languages = new ArrayList<>();
        adapter = new LocalAdapter(languages, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        LocalFragment.locals = languages;
        LocalFragment.categoryAdapter = adapter;
        LocalFragment.selected_key = new ArrayList<>();
        LocalFragment.selected_key.add(language);

        // setSelected ends in notifyDataSetChanged, which reports the new selection here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < LocalFragment.selected_key.size(); i++) {
                    if (!LocalFragment.selected_key.get(i).equals(language)) {
                        setLanguage(LocalFragment.selected_key.get(i));
                        return;
                    }
                }
            }
        });

        getLanguages();
        return view;
    }

    public void setLanguage(String code) {
        Log.d(TAG, "setLanguage: " + code);
        language = code;
        new Shared(context).newEntry(LanguageCode.LANGUAGE_KEY, code);
        if (restart) {
            SettingsActivity.restartActivity = true;
            SettingsActivity.ok("refresh");
        }
    }

    public void getLanguages() {
        RequestParams params = new RequestParams();
        params.add("key", Locale.getDefault().getLanguage());
        LoopjPost loopjPost = Cook.dashbord();
        Log.i(TAG, "getLanguages url = " + Url.getLanguages + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(Url.getLanguages, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        // Rows of its own rather than Cfg.languages, whose shared rows keep the
                        // ad picker's selection.
                        languages.clear();
                        languages.addAll(Arrays.asList(gson.fromJson(response.toString(), Local[].class)));
                        LocalFragment.shufleAdapter();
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
}
