package com.cybetec.client.extra;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.global.ad.Local;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Category.Category;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalFragment extends Fragment {
    public static final String TAG = "LocalFragment";
    public static Context context;
    private static final String WHERE = "where";
    private static final String STRING_ARRAY = "string_array";
    public static List<Local> locals = new ArrayList<>();
    public static LocalAdapter categoryAdapter;
    public static Category newData;
    //----------------------Layout Copponent--------------------//
    public static RecyclerView recyclerView;
    public static Button select_local;
    EditText search_text;

    //----------------------Variable---------------------------//
    public static int where;
    public static final int COUNTRIES = 0;
    public static final int LANGUAGES = 1;
    public static ArrayList<String> selected_key;

    /**
     * selected_key is both the starting selection and, once read back in onCreate, the list that
     * setSelected rewrites.
     */
    public static LocalFragment newInstance(int _where, ArrayList<String> _selected_key) {
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putInt(WHERE, _where);
        args.putStringArrayList(STRING_ARRAY, _selected_key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d(TAG, "onCreate: " + getArguments().toString());
            where = getArguments().getInt(WHERE);
            selected_key = getArguments().getStringArrayList(STRING_ARRAY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_local_list, container, false);
        //----------------------Variable---------------------------//
        context = getContext();
        // A new list on each view creation. The adapter below is bound to this object, so later
        // loads refill it with clear/addAll instead of replacing it.
        locals = new ArrayList<>();
        newData = new Category();
        //----------------------Layout Copponent--------------------//
        recyclerView = (RecyclerView) view.findViewById(R.id.local_list);
        select_local = (Button) view.findViewById(R.id.select_local);
        search_text = (EditText) view.findViewById(R.id.search_text);

        //----------------------Action---------------------------//
        select_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultActivity.ok((getActivity()), selected_key);
            }
        });

        categoryAdapter = new LocalAdapter(locals, context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(categoryAdapter);

        // Any value other than COUNTRIES loads languages.
        if (where == COUNTRIES) {
            // A loaded list in Cfg is reused. Only an empty one triggers a request, so an empty
            // server answer leads to a new request on each view creation.
            if (Cfg.countries.size() == 0) {
                getCountries();
            } else {
                // Copied into the bound list rather than assigned, so the adapter keeps seeing the
                // same object.
                locals.clear();
                locals.addAll(Cfg.countries);
                shufleAdapter();
            }

        } else {
            if (Cfg.languages.size() == 0) {
                getLanguages();
            } else {
                locals.clear();
                locals.addAll(Cfg.languages);
                shufleAdapter();
            }
        }
        //----------------------Listener---------------------------//

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "filter onTextChanged: [" + charSequence + "]");
                // Filters on every keystroke with the whole text, so clearing the field passes an
                // empty string.
                categoryAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    public void getLanguages() {
        final String url = "http://api.example/api/getLanguages";
        RequestParams params = new RequestParams();
        // The key is the default locale's language code, such as "en".
        params.add("key", Locale.getDefault().getLanguage());
        LoopjPost loopjPost = Cook.dashbord();
        // When the check fails, no request is made and the list stays empty.
        if (Connection.Connection(context)) {
            loopjPost.get(url, params,
                    new JsonHttpResponseHandler() {

                        // Only a JSON array response fills the list.
                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d(TAG, "getLanguages onSuccess: " + response.toString());
                            GsonBuilder builder = new GsonBuilder();
                            builder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = builder.create();
                            // Arrays.asList gives a fixed-size list backed by the parsed array.
                            Cfg.languages = Arrays.asList(gson.fromJson(response.toString(), Local[].class));
                            locals.clear();
                            locals.addAll(Cfg.languages);
                            shufleAdapter();
                        }

                        // Both failure paths only log, and the shown list is left unchanged.
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.d(TAG, "getLanguages onFailure: " + 1);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.d(TAG, "getLanguages onFailure: " + 2);
                            System.out.println(responseString);
                        }
                    });
        }
    }

    public void getCountries() {
        final String url = "http://api.example/api/getCountries";
        RequestParams params = new RequestParams();
        // The key is the default locale's country code, such as "US". It can be empty when the
        // locale has no country.
        params.add("key", Locale.getDefault().getCountry());
        LoopjPost loopjPost = Cook.dashbord();
        if (Connection.Connection(context)) {
            loopjPost.get(url, params,
                    new JsonHttpResponseHandler() {

                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.d(TAG, "getCountries onSuccess: " + response.toString());
                            GsonBuilder builder = new GsonBuilder();
                            builder.setDateFormat("M/d/yy hh:mm a");
                            Gson gson = builder.create();
                            Cfg.countries = Arrays.asList(gson.fromJson(response.toString(), Local[].class));
                            locals.clear();
                            locals.addAll(Cfg.countries);
                            shufleAdapter();
                        }

                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.d(TAG, "getCountries: " + 1);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.d(TAG, "getCountries onFailure: " + 2);
                            System.out.println(responseString);
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Flips the first entry whose key matches, then rebuilds selected_key from every selected
     * entry. selected_key must be non-null here.
     */
    public static void setSelected(Local data) {

        int i = 0;
        for (i = 0; i < locals.size(); i++) {
            if (locals.get(i).getKey().equals(data.getKey())) {
                locals.get(i).setSelected(!locals.get(i).isSelected());
                break;
            }
        }
        // Rebuilding instead of adding or removing one key keeps selected_key in the order of
        // locals and without duplicates. Keys not present in locals are dropped.
        selected_key.clear();
        for (i = 0; i < locals.size(); i++) {
            if (locals.get(i).isSelected()) {
                selected_key.add(locals.get(i).getKey());
            }
        }
        setAdapter();

    }

    /**
     * Only ever sets entries to selected, never clears them. It compares every key with every
     * entry, so 3 keys and 200 entries cost 600 comparisons.
     */
    public static void shufleAdapter() {
        Log.d(TAG, "shufleAdapter: locals.size() " + locals.size());
        Log.d(TAG, "shufleAdapter: selected_key.size() " + selected_key.size());
        for (int i = 0; i < selected_key.size(); i++) {
            for (int j = 0; j < locals.size(); j++) {
                if (locals.get(j).getKey().equals(selected_key.get(i))) {
                    locals.get(j).setSelected(true);
                }
            }
        }
        setAdapter();
    }

    public static void setAdapter() {
        Log.d(TAG, "setAdapter: locals.size() " + locals.size());
        Log.d(TAG, "setAdapter: selected_key.size() " + selected_key.size());
        // The new adapter is made only if this runs before onCreateView has set one, and
        // recyclerView must already be set then. Otherwise the bound list is just redrawn.
        if (categoryAdapter == null) {
            categoryAdapter = new LocalAdapter(locals, context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            recyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

    }
}
