/*
 * Binds a list of App entries to horizontal cards in a RecyclerView, each showing name, slogan,
 * usage counts, icon, a sponsored badge, a follow toggle and a Play Store button. The type given
 * to the constructor, compared with ExploreAppsActivity constants, decides what a tap on a card
 * does: finish and start a new post, hand the app back to ExploreAppsActivity, restart, or open
 * the client for that app. Follow taps change the shown state at once and send setUserFollowApp in
 * the background.
 */
package com.cybetec.client.app_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.Cook;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.App;
import com.cybetec.client.R;
import com.cybetec.client.explore_apps.ExploreAppsActivity;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    /**
     * Replaced in the constructor by the caller's list itself, so the adapter reads that list
     * directly.
     */
    List<App> list = new ArrayList<App>();
    Context context;
    Activity activity;
    /**
     * One of the ExploreAppsActivity codes; any other value falls through to the last two click
     * branches.
     */
    int type;

    public AppListAdapter(List<App> _list, Context _context, Activity _activity, int _type) {
        list = _list;
        context = _context;
        activity = _activity;
        type = _type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_app_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final App data = list.get(position);

        holder.name.setText(data.getName());

        if (data.getInPlayStore())
            holder.get_in_play_store.setVisibility(View.VISIBLE);
        else
            holder.get_in_play_store.setVisibility(View.GONE);

        if (data.getSlogan() == null)
            holder.statu.setVisibility(View.GONE);
        else {
            holder.statu.setVisibility(View.VISIBLE);
            holder.statu.setText(data.getSlogan());
        }

        // The badge and green background appear only for sponsored apps the user does not follow
        // yet; a followed sponsored app looks like an ordinary one.
        if (data.getSponsored() && !data.getUserFollowing()) {
            holder.app_is_sponsored.setVisibility(View.VISIBLE);
            holder.mView.setBackgroundResource(R.drawable.back_buying_green);
        } else {
            holder.app_is_sponsored.setVisibility(View.INVISIBLE);
            holder.mView.setBackgroundResource(R.drawable.frame_accent);
        }

        // With counts 12 users, 3 followers, 5 posts and 7 comments this reads 12 users, the
        // follower string filled with 3, 5 posts, 7 comments, using the localized words and a
        // trailing space.
        holder.user_count.setText(data.getInfo().getUserCount() + " " + context.getString(R.string.users) + ", " +
                context.getString(R.string.user_follower_count, String.valueOf(data.getInfo().getFollowerCount())) + ", " +
                data.getInfo().getPostCount() + " " + context.getString(R.string.posts) + ", " + data.getInfo().getCommentCount() + " " + context.getString(R.string.comments) + " ");

        if (data.getIcon() != null) {
            Glide.with(context)
                    .load(ImageUrl.getMiddle(data.getIcon()))
                    .placeholder(R.drawable.add)
                    .error(R.drawable.add)
                    .crossFade()
                    .into(holder.icon);
        } else {
            // Clearing cancels any Glide load still pending from the app this recycled row showed
            // before, so its icon cannot land here after the default drawable is set.
            Glide.clear(holder.icon);
            holder.icon.setImageResource(R.drawable.add);
        }
        follow(holder.user_following, data.getUserFollowing());

        holder.user_following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users get a toast. Otherwise the request is started and the local
                // state flips at once without waiting for the reply, so the button always shows
                // the toggled value.
                if (Cfg.userSession) {
                    setUserFollowApp(data.getId());
                    data.setUserFollowing(!data.getUserFollowing());
                    follow(holder.user_following, data.getUserFollowing());
                } else {
                    Toast.makeText(context, context.getString(R.string.no_session), Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_POST finishes this activity and starts a new post in the client for this
                // app; ADD_POST and OWNER_APP both pass the app to ExploreAppsActivity.ok.
                if (type == ExploreAppsActivity.NEW_POST) {
                    activity.finish();
                    Cfg.startClientActivityWithNewPost(TabActivity.activity, context, data);

                } else if (type == ExploreAppsActivity.ADD_POST) {
                    ExploreAppsActivity.ok(data);

                } else if (type == ExploreAppsActivity.OWNER_APP) {
                    ExploreAppsActivity.ok(data);

                } else if (Cfg.isCybetec(context) && AppFinalCfg.isOriginApp(data.getId())) {
                    activity.finish();
                    Cfg.restartApp(context);

                } else if (!Cfg.openAppIsInstalled(activity, context, data.getAndroidPackage())) {
                    activity.finish();
                    Cfg.startClientActivity(activity, context, Codes.START_CLIENT_ACTIVITY_FROM_EXPLORE_APP_ADAPTER, data);
                }
            }
        });

        holder.get_in_play_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cfg.goPlayStore(activity, data.getAndroidPackage());
            }
        });
    }

    /**
     * Followed apps get a grey background, grey normal text and the true label; unfollowed ones
     * get the accent frame, accent color and bold false label.
     */
    public void follow(TextView user_following, boolean follow) {
        if (follow) {
            user_following.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_grey));
            user_following.setTextColor(context.getResources().getColor(R.color.colorGrey));
            user_following.setText(context.getString(R.string.follow_user_public_true));
            user_following.setTypeface(null, Typeface.NORMAL);
        } else {
            user_following.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_accent));
            user_following.setTextColor(context.getResources().getColor(R.color.clientColorAccent));
            user_following.setText(context.getString(R.string.follow_user_public_false));
            user_following.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        public final TextView user_count;
        public final TextView statu;
        public final TextView app_is_sponsored;
        public final TextView user_following;
        public final ImageView icon;
        public final ImageView get_in_play_store;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.name);
            user_count = (TextView) view.findViewById(R.id.user_count);
            statu = (TextView) view.findViewById(R.id.statu);
            app_is_sponsored = (TextView) view.findViewById(R.id.app_is_sponsored);
            user_following = (TextView) view.findViewById(R.id.user_following);
            icon = (ImageView) view.findViewById(R.id.icon);
            get_in_play_store = (ImageView) view.findViewById(R.id.get_in_play_store);
        }
    }

    /**
     * Posts the app id through the client from Cook.onlyUser; the empty handler ignores the reply,
     * and nothing is sent when Connection.Connection reports no connection.
     */
    public void setUserFollowApp(Long app_id) {
        LoopjPost loopjPost = Cook.onlyUser();
        RequestParams requestParams = new RequestParams();
        requestParams.put("app_id", app_id);
        if (Connection.Connection(context)) {
            loopjPost.post("https://api.example/api/setUserFollowApp", requestParams, new JsonHttpResponseHandler() {
            });
        }
    }
}
