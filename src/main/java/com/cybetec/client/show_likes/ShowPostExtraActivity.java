/*
 * Shows a list of profiles fetched from the getPostLikes endpoint for one post and returns the id
 * of the profile the user taps. onCreate reads the post_id, item_id and type extras and closes at
 * once when post_id is 0; otherwise it attaches an adapter to the shared profils list and starts
 * the request. On a JSON array response, Gson parses the body into Profil objects that replace the
 * list's contents, and the adapter is notified. Tapping a row calls ok, which returns the chosen
 * id as RESULT_OK.
 */
package com.cybetec.client.show_likes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;

public class ShowPostExtraActivity extends AppCompatActivity {
    Activity activity;
    Context context;
    final String TAG = "ShowPostExtraActivity";
    RecyclerView recyclerView;
    ProfilAdapter profilAdapter;
    /**
     * A value of 0 means the extra was missing; only a missing post_id stops the screen.
     */
    Long postId = 0L;
    Long itemId = 0L;
    int type = 0;
    /**
     * The adapter holds this same list instance, so it must be changed in place rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    public List<Profil> profils = new ArrayList<>();
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_post_extra);
        context=this;
        activity=this;
        intent=getIntent();
        postId = intent.getLongExtra("post_id", 0);
        itemId = intent.getLongExtra("item_id", 0);
        type= intent.getIntExtra("type", 0);

        // The screen closes without setting a result, so the caller gets the default
        // RESULT_CANCELED.
        if (postId == 0) {
            finish();

        } else {
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            profilAdapter = new ProfilAdapter(profils, context);
            recyclerView.setAdapter(profilAdapter);
            getPostLikes();
        }
    }

    /**
     * Sends a GET request with all three extras as parameters. When Connection.Connection(context)
     * is false, no request is made and the list stays empty.
     */
    public void getPostLikes() {
        Log.d(TAG, "getPostLikes: ");
        LoopjPost loopjPost = Cook.onlyUser();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("post_id", postId);
        requestParams.put("item_id", itemId);
        requestParams.put("type", type);
        Log.i(TAG, "getPostLikes url = https://backend.example/api/getPostLikes?" + requestParams.toString());
        if (Connection.Connection(context)) {
            loopjPost.get("https://backend.example/api/getPostLikes", requestParams, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                    super.onFailure(statusCode, headers, res, t);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "onSuccess url = https://backend.example/api/getPostLikes?" + requestParams.toString());
                        Log.d(TAG, "onSuccess: response " + response.toString());
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // Any Date fields in the response must match this pattern:
                        // month/day/two-digit year, then a 12-hour time with an AM/PM marker.
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();

                        // If parsing throws here, the catch below leaves the previous list
                        // contents untouched.
                        List<Profil> _profil = Arrays.asList(gson.fromJson(response.toString(), Profil[].class));
                        // Clearing and then adding keeps the list instance shared with the
                        // adapter.
                        profils.clear();
                        profils.addAll(_profil);
                        profilAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Log.d(TAG, "getAppProfiles: catch " + e.toString());
                    }
                }
            });
        }
    }


    /**
     * Reuses the launching intent, so the caller gets back post_id, item_id and type along with
     * profil_id.
     */
    public void ok(Long profilId){
        Intent result=intent;
        result.putExtra("profil_id",profilId);
        activity.setResult(RESULT_OK,result);
        activity.finish();
    }

    /**
     * Reads mValues by reference, so changes made to profils by the activity show up after
     * notifyDataSetChanged.
     */
    public class ProfilAdapter extends RecyclerView.Adapter<ProfilAdapter.ViewHolder> {
        public List<Profil> mValues;
        private final Context context;

        public ProfilAdapter(List<Profil> items, Context _context) {
            mValues = items;
            context = _context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profil_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Profil data = mValues.get(position);
            holder.user_name.setText(data.getName());
            holder.user_slogan.setText(data.getSlogan());

            // The flags are checked in this order, so the first true one decides the label; when
            // none is true, the label is not set here.
            if (data.isApp()) {
                holder.user_type.setText(context.getString(R.string.app));

            } else if (data.isUser()) {
                holder.user_type.setText(context.getString(R.string.member));

            } else if (data.isPublisher()) {
                holder.user_type.setText(context.getString(R.string.publisher));

            }

            // Loads the avatar at "middle" size with a circular crop, a transparent placeholder
            // while loading, and error_avatar on failure.
            Glide.with(context)
                    .load(ImageUrl.getImage(data.getAvatar(), "middle"))
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.user_icon);

            // The listener is set again on each bind so that it captures the profile for this
            // row's current position.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ok(data.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }


        /**
         * Caches the views of one profil_view row so that binding avoids repeated findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView user_name,user_slogan,user_type;
            public final ImageView user_icon;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                user_slogan=(TextView) view.findViewById(R.id.user_slogan);
                user_name = (TextView)view.findViewById(R.id.user_name);
                user_type =(TextView)view.findViewById(R.id.user_type);
                user_icon= (ImageView) view.findViewById(R.id.user_icon);
            }
        }
    }
}
