package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.Url;
import com.cybetec.client.User.ProfilFragment;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The about tab of a profile that has no about post yet. Its owner writes the text and saves it
 * with setAboutPost, which makes the profile's about post; the profile is then reloaded, so the
 * tab shows that post. Anyone else sees that there is no about text.
 */
public class CreateAboutFragment extends Fragment {
    public static final String TAG = "CreateAboutFragment";
    private static final String CAN_EDIT = "can_edit";
    private static final String NAME = "name";

    boolean canEdit;
    String name;
    Context context;
    TextView info;
    EditText text;
    Button save;
    ProgressBar progressBar;

    public CreateAboutFragment() {
    }

    public static CreateAboutFragment newInstance(boolean can_edit, String name) {
        CreateAboutFragment fragment = new CreateAboutFragment();
        Bundle args = new Bundle();
        args.putBoolean(CAN_EDIT, can_edit);
        args.putString(NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            canEdit = getArguments().getBoolean(CAN_EDIT);
            name = getArguments().getString(NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_about, container, false);
        context = getContext();

        info = (TextView) view.findViewById(R.id.about_info);
        text = (EditText) view.findViewById(R.id.about_text);
        save = (Button) view.findViewById(R.id.about_save);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        if (canEdit) {
            info.setText(context.getString(R.string.about_create_info));
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.getText().toString().trim().length() > 0) {
                        setAboutPost(text.getText().toString().trim());
                    }
                }
            });
        } else {
            info.setText(context.getString(R.string.about_empty, name));
            text.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
        return view;
    }

    public void setAboutPost(String about) {
        final RequestParams params = new RequestParams();
        params.add("text", about);
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG, "setAboutPost url = " + Url.setAboutPost + "?" + params.toString());
        if (Connection.Connection(context)) {
            save.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            loopjPost.post(Url.setAboutPost, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                        Response res = gson.fromJson(response.toString(), Response.class);
                        if (res.getSuccess()) {
                            ((ProfilFragment) getParentFragment()).refresh();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onSuccess catch = " + e.toString());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    save.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
