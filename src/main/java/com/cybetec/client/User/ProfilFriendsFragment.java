package com.cybetec.client.User;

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
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.Url;
import com.cybetec.client.main.SearchProfilAdapter;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The friends tab of a profile: getProfileFriends for the profile id, rows from
 * SearchProfilAdapter, and a tap opens that friend's profile.
 */
public class ProfilFriendsFragment extends Fragment {
    public static final String TAG = "ProfilFriendsFragment";
    private static final String PROFIL_ID = "profil_id";

    Long profilId;
    Context context;
    RecyclerView recyclerView;
    TextView emptyInfo;
    List<Profil> friends = new ArrayList<>();
    SearchProfilAdapter adapter;

    public ProfilFriendsFragment() {
    }

    public static ProfilFriendsFragment newInstance(Long profil_id) {
        ProfilFriendsFragment fragment = new ProfilFriendsFragment();
        Bundle args = new Bundle();
        args.putLong(PROFIL_ID, profil_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profilId = getArguments().getLong(PROFIL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profil_friends, container, false);
        context = getContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.friends_list);
        emptyInfo = (TextView) view.findViewById(R.id.empty_info);

        friends = new ArrayList<>();
        adapter = new SearchProfilAdapter(friends, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        getProfileFriends();
        return view;
    }

    public void getProfileFriends() {
        RequestParams params = new RequestParams();
        params.add("id", "" + profilId);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "getProfileFriends url = " + Url.getProfileFriends + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(Url.getProfileFriends, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        List<Profil> _list = Arrays.asList(gson.fromJson(response.toString(), Profil[].class));
                        friends.clear();
                        friends.addAll(_list);
                        adapter.notifyDataSetChanged();
                        emptyInfo.setVisibility(friends.size() == 0 ? View.VISIBLE : View.GONE);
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
