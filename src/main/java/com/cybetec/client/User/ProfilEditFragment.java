/*
 * Lets the user edit their profile name, slogan, avatar and cover. On view creation it shows the
 * profile held by Cfg at once, then fetches a fresh copy from the server. Every successful fetch
 * or save writes the returned profile back into Cfg and the Shared store before redrawing. Avatar
 * and cover taps open ResultActivity as a picker; the chosen path comes back in onActivityResult
 * and is uploaded, and a successful upload triggers another fetch so the new image appears. Each
 * network call is skipped without notice when Connection reports no connection.
 */
package com.cybetec.client.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.Response;
import com.cybetec.client.ResultActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.permis.Permis;
import com.cybetec.client.settings.SettingsActivity;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class ProfilEditFragment extends Fragment {

    final String TAG = "ProfilEditFragment";

    /**
     * Bundle keys for the two optional arguments; the no-argument newInstance sets no Bundle, so
     * mParam1 and mParam2 stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    Context context;
    Activity activity;
    Button save;
    /**
     * The profile being edited; each successful getProfile or saveProfile response replaces it,
     * and updateView and saveProfile read it.
     */
    Profil profil;
    ImageView cover;
    ImageView avatar;
    EditText name;
    EditText slogan;

    public ProfilEditFragment() {
        // Required empty public constructor
    }

    public static ProfilEditFragment newInstance(String param1, String param2) {
        ProfilEditFragment fragment = new ProfilEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfilEditFragment newInstance() {
        ProfilEditFragment fragment = new ProfilEditFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profil_edit, container, false);

        context = getContext();
        activity = getActivity();

        // Loaded before updateView below, which dereferences it to fill the form.
        profil = Cfg.getProfil();

        save = (Button) view.findViewById(R.id.save);
        cover = (ImageView) view.findViewById(R.id.cover);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        name = (EditText) view.findViewById(R.id.name);
        slogan = (EditText) view.findViewById(R.id.slogan);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes a successful save show a toast and notify SettingsActivity
                // instead of only redrawing.
                saveProfile(true);
            }
        });


        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched only when cameraAndFiles() returns true. The extras ask
                // ResultActivity for a gallery selection limited to jpeg, jpg and png, and the
                // request code is all that tells onActivityResult whether the result is for the
                // avatar or the cover.
                Permis permis = new Permis(activity);
                if (permis.cameraAndFiles()) {
                    Intent intent = new Intent(context, ResultActivity.class);
                    intent.putExtra("where", "galery");
                    ArrayList<String> exs = new ArrayList<>();
                    exs.add("jpeg");
                    exs.add("jpg");
                    exs.add("png");
                    intent.putExtra("type_string", "select");
                    intent.putExtra("string_array", exs);
                    startActivityForResult(intent, Codes.PROFILE_AVATAR_FROM_EDIT_PROFILE);
                }
            }
        });

        // Same picker as the avatar, told apart only by its request code.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permis permis = new Permis(activity);
                if (permis.cameraAndFiles()) {
                    Intent intent = new Intent(context, ResultActivity.class);
                    intent.putExtra("where", "galery");
                    ArrayList<String> exs = new ArrayList<>();
                    exs.add("jpeg");
                    exs.add("jpg");
                    exs.add("png");
                    intent.putExtra("type_string", "select");
                    intent.putExtra("string_array", exs);
                    startActivityForResult(intent, Codes.PROFILE_COVER_FROM_EDIT_PROFILE);
                }
            }
        });


        // refresh is asynchronous, so updateView first draws the cached profile and getProfile's
        // success callback redraws once the server answers.
        refresh();
        updateView();
        return view;
    }

    /**
     * Asks for the profile whose id is Cfg's current profile id; the "" + prefix turns the id into
     * the string that add() takes.
     */
    public void refresh() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("id" , "" + Cfg.getProfil().getId());
        getProfile(requestParams);
    }

    /**
     * Posts the multipart params that uploadImage builds. A success response is parsed into
     * Response and then triggers refresh, which reloads the profile so updateView picks up the new
     * image URL. Failures are only logged; the try blocks absorb a null errorResponse.
     */
    public void uploadThump(RequestParams requestParams, String type) {
        String url = "https://api.example/api/updateProfileImage";
        LoopjPost loopjPost = Cook.profil();
        if (Connection.Connection(context)) {
            loopjPost.post(url, requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        Log.d(TAG, "onSuccess: " + response.toString());
                        Log.d(TAG, "onSuccess: statusCode " + statusCode);

                    }catch (Exception ex) {
                    }
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    Response response1 = gson.fromJson(response.toString(), Response.class);
                    refresh();
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    try {
                        Log.d(TAG, "onFailure: 1 " + errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        Log.d(TAG, "onFailure: 2 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println(responseString);
                }
            });
        }
    }

    /**
     * Opens the picked file and adds it as the "file" part with the file name "file", plus type
     * "avatar" or "cover". A null path makes FileInputStream throw NullPointerException and a
     * missing file throws FileNotFoundException; both are only logged and nothing is sent. The
     * stream is handed to RequestParams still open, to be read when the request goes out.
     */
    public void uploadImage(String path, String type) {
        RequestParams requestParams = new RequestParams();
        try {
            InputStream is = new FileInputStream(path);
            requestParams.put("file", is, "file");
            requestParams.add("type" , type);
            uploadThump(requestParams, type);
            Log.d(TAG, "UploadThumb: try");
        } catch (FileNotFoundException e) {
            Log.d(TAG, "UploadThumb: catch 1 " + e.toString());
        }catch (NullPointerException e) {
            Log.d(TAG, "UploadThumb: catch 2 " + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.d(TAG, "onActivityResult: " + requestCode);

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Codes.PROFILE_AVATAR_FROM_EDIT_PROFILE) {
                    String result = data.getStringExtra("subject_1");
                    uploadImage(result, "avatar");
                }
                if (requestCode == Codes.PROFILE_COVER_FROM_EDIT_PROFILE) {
                    String result = data.getStringExtra("subject_1");
                    uploadImage(result, "cover");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the form from profil, so profil and the views from onCreateView must already be set.
     * The avatar loads at the middle size, center-cropped and clipped to a circle; the cover loads
     * whole at the large size. Both fall back to person_black while loading and on error.
     */
    public void updateView() {
        name.setText(profil.getName());
        slogan.setText(profil.getSlogan());
        Glide.with(context)
                .load(ImageUrl.getMiddle(profil.getAvatar()))
                .placeholder(R.drawable.person_black)
                .error(R.drawable.person_black)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(avatar);

        Glide.with(context)
                .load(ImageUrl.getLarge(profil.getCover()))
                .placeholder(R.drawable.person_black)
                .fitCenter()
                .error(R.drawable.person_black)
                .crossFade()
                .into(cover);
    }

    /**
     * Copies the trimmed form text into profil before sending, so leading and trailing spaces
     * never reach the server, then sends the whole profile as JSON in the single "text" field.
     * finish decides what follows a successful response: true shows the saved toast and sends
     * "refresh" to SettingsActivity, and false only redraws the form.
     */
    public void saveProfile(boolean finish) {
        profil.setName(name.getText().toString().trim());
        profil.setSlogan(slogan.getText().toString().trim());

        // Same date pattern as the response parsing below, so date fields written here and read
        // back share one format.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.create();

        RequestParams requestParams = new RequestParams();
        requestParams.add("text" , "" + ((Object) gson.toJson(profil)));

        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG , "saveProfile url = https://api.example/api/updateProfile?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.post("https://api.example/api/updateProfile", requestParams, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG , "" + response.toString());
                    try {
                        Log.i(TAG , "onSuccess url = https://api.example/api/updateProfile?" + requestParams.toString());
                        Log.i(TAG , "onSuccess response = " + response.toString());
                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        // fromJson completes before the assignment, so a parse exception leaves
                        // the previous profil in place and is only logged by the catch below.
                        profil = gson.fromJson(response.toString(), Profil.class);
                        if (profil != null) {
                            Shared shared = new Shared(context);
                            // Updates both the in-memory copy in Cfg and the JSON kept in Shared
                            // under the profile key; reading it back only feeds the log.
                            Cfg.setProfil(profil);
                            shared.newEntry(Cfg.getProfilKey(), gson.toJson(profil));
                            String str = shared.getString(Cfg.getProfilKey());
                            Log.i(TAG , "profilSession() " + str);
                        }
                        if (finish) {
                            Toast.makeText(context, context.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                            SettingsActivity.ok("refresh");
                        }else {
                            updateView();
                        }

                    }catch (Exception ex) {
                        Log.i(TAG , "onSuccess catch = " + ex.toString());
                    }
                }
                // A failed save leaves the locally edited profil as it is and only writes a log
                // line.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.i(TAG , "onFailure url = https://api.example/api/updateProfile?" + requestParams.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.i(TAG , "onFailure url = https://api.example/api/updateProfile?" + requestParams.toString());
                }
            });   
        }
    }

    /**
     * Handles the response the same way as the success path of saveProfile, but always ends with
     * updateView so the form shows the server's copy; refresh is what supplies the id param.
     */
    public void getProfile(RequestParams requestParams) {
        LoopjPost loopjPost = Cook.profil();
        Log.i(TAG , "getProfile url = https://api.example/api/getProfile?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("https://api.example/api/getProfile", requestParams, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response)
                {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG , "" + response.toString());
                    try {
                        Log.i(TAG , "onSuccess url = https://api.example/api/getProfile?" + requestParams.toString());
                        Log.i(TAG , "onSuccess response = " + response.toString());
                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        profil = gson.fromJson(response.toString(), Profil.class);
                        if (profil != null) {
                            Shared shared = new Shared(context);
                            Cfg.setProfil(profil);
                            shared.newEntry(Cfg.getProfilKey(), gson.toJson(profil));
                            String str = shared.getString(Cfg.getProfilKey());
                            Log.i(TAG , "profilSession() " + str);
                        }
                        updateView();
                    }catch (Exception ex) {
                        Log.i(TAG , "onSuccess catch = " + ex.toString());
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.i(TAG , "onFailure url = https://api.example/api/getProfile?" + requestParams.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Log.i(TAG , "onFailure url = https://api.example/api/getProfile?" + requestParams.toString());
                }
            });
        }
    }

    /**
     * Forwards a Uri to the host only while a host implementing the listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * mListener is set only when the host implements OnFragmentInteractionListener; for any other
     * host it stays null and onButtonPressed does nothing.
     */
    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        if (_context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) _context;
        } else {
            new RuntimeException(_context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dropping the reference stops the fragment from calling into, or holding on to, a host it has
     * left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the hosting Activity to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
