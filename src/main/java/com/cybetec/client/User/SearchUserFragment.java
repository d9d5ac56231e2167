package com.cybetec.client.User;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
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
 * Picks a profile for ResultActivity's "user_select": searchUser with the typed text, limited to
 * the profile kinds the three flags allow (members, apps, publishers, in ProfilType's code order),
 * and a tap returns the profile as JSON under "subject_1".
 */
public class SearchUserFragment extends Fragment {
    public static final String TAG = "SearchUserFragment";
    private static final String USER = "user";
    private static final String APP = "app";
    private static final String PUBLISHER = "publisher";

    boolean user, app, publisher;
    Context context;
    EditText searchText;
    ImageView searchButton;
    TextView searchInfo;
    RecyclerView recyclerView;
    List<Profil> profils = new ArrayList<>();
    SearchProfilAdapter adapter;
    Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();

    public SearchUserFragment() {
    }

    public static SearchUserFragment newInstance(boolean user, boolean app, boolean publisher) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putBoolean(USER, user);
        args.putBoolean(APP, app);
        args.putBoolean(PUBLISHER, publisher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = getArguments().getBoolean(USER);
            app = getArguments().getBoolean(APP);
            publisher = getArguments().getBoolean(PUBLISHER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        context = getContext();

        searchText = (EditText) view.findViewById(R.id.search_text);
        searchButton = (ImageView) view.findViewById(R.id.search_button);
        searchInfo = (TextView) view.findViewById(R.id.search_info);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_list);

        profils = new ArrayList<>();
        adapter = new SearchProfilAdapter(profils, context) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final Profil data = mValues.get(position);
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResultActivity.ok(getActivity(), gson.toJson(data));
                    }
                });
            }
        };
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
        return view;
    }

    public void search(View v) {
        String q = searchText.getText().toString().trim();
        if (q.length() == 0) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        searchUser(q);
    }

    /**
     * The flags go as the strings "true"/"false".
     */
    public void searchUser(final String q) {
        RequestParams params = new RequestParams();
        params.add("q", q);
        params.add(USER, String.valueOf(user));
        params.add(APP, String.valueOf(app));
        params.add(PUBLISHER, String.valueOf(publisher));
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "searchUser url = " + Url.searchUser + "?" + params.toString());
        if (Connection.Connection(context)) {
            loopjPost.get(Url.searchUser, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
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
