package com.cybetec.client.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.Url;
import com.cybetec.client.hashtag.HashTagEditText;
import com.cybetec.client.main.SearchProfilAdapter;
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
 * Searches members and apps with what the user types (searchDashbord) and opens the tapped
 * profile. A text starting with '#' (the field suggests hashtags as one types) opens that
 * hashtag's posts instead.
 */
public class SearchFragment extends Fragment {
    public static final String TAG = "SearchFragment";

    Context context;
    HashTagEditText searchText;
    ImageView searchButton;
    TextView searchInfo;
    RecyclerView recyclerView;
    List<Profil> profils = new ArrayList<>();
    SearchProfilAdapter adapter;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        context = getContext();

        searchText = (HashTagEditText) view.findViewById(R.id.search_text);
        searchButton = (ImageView) view.findViewById(R.id.search_button);
        searchInfo = (TextView) view.findViewById(R.id.search_info);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_list);

        profils = new ArrayList<>();
        adapter = new SearchProfilAdapter(profils, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(v);
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    search(v);
                }
                return false;
            }
        });

        TabActivity.setActiveFragmentTag(TAG);
        return view;
    }

    public void search(View v) {
        String q = searchText.getText().toString().trim();
        if (q.length() == 0) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (q.startsWith("#")) {
            TabActivity.showHashtags(q);
        } else {
            searchDashbord(q);
        }
    }

    public void searchDashbord(final String q) {
        RequestParams params = new RequestParams();
        params.add("q", q);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "searchDashbord url = " + Url.searchDashbord + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(Url.searchDashbord, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        List<Profil> _list = Arrays.asList(gson.fromJson(response.toString(), Profil[].class));
                        profils.clear();
                        profils.addAll(_list);
                        adapter.notifyDataSetChanged();
                        if (profils.size() == 0) {
                            searchInfo.setText(context.getString(R.string.search_not_found, q));
                            searchInfo.setVisibility(View.VISIBLE);
                        } else {
                            searchInfo.setVisibility(View.GONE);
                        }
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
