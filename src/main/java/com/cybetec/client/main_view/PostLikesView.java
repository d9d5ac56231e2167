package com.cybetec.client.main_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.Codes;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.PostClasss.RelationInfo;
import com.cybetec.client.R;
import com.cybetec.client.show_likes.ShowPostExtraActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Likes strip for a post: a label plus a horizontal row of liker avatars. Tapping anywhere on it,
 * or on any avatar, opens ShowPostExtraActivity.
 */
public class PostLikesView extends RelativeLayout {
    private static final String TAG = "PostLikesView";
    private Context context = null;
    private Activity activity = null;
    RecyclerView list;
    RelationInfo relationInfo;
    private Long postId = null;
    private Long itemId = null;
    private int type = 0;
    TextView likes;
    List<Profil> likesProfil ;
    public PostLikesView(Context context) {
        super(context);
        likesProfil = new ArrayList<>();
        init();
    }

    public PostLikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        likesProfil = new ArrayList<>();
        init();
    }

    public PostLikesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        likesProfil = new ArrayList<>();
        init();
    }

    public void setPostId(Long id){
        Log.d(TAG, "setPostId: "+id);
        postId = id;
    }
    public void setItemId(Long id){
        itemId = id;
    }
    public void setType(int type){
        Log.d(TAG, "setType: "+type);
        this.type = type;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflates the layout and finds the views before setting the layout manager, because list is
     * null until findView runs.
     */
    void init() {
        Log.d(TAG, "init: ");
        context = getContext();
        inflate(context, R.layout.post_likes_view, this);
        findView();
        LinearLayoutManager imgLayoutManager = new LinearLayoutManager(context);
        imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(imgLayoutManager);
        // The view has no parent yet during construction, so the root view is this view itself.
        getRootView().setOnClickListener(getClick());
    }

    public View.OnClickListener getClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostExtra();
            }
        };
    }

    public void findView() {
        Log.d(TAG, "findView: ");
        list = (RecyclerView) findViewById(R.id.list);
        likes = (TextView) findViewById(R.id.likes);
    }

    /**
     * relationInfo.getLikesProfil() must not return null. A new adapter is attached on every call,
     * so the row shows the given list as it is at bind time.
     */
    public void set(RelationInfo relationInfo){
        this.relationInfo = relationInfo;
        likesProfil = relationInfo.getLikesProfil();
        if(likesProfil.size() == 0){
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when there are no likes.
            likes.setVisibility(INVISIBLE);
        }else {
            likes.setVisibility(VISIBLE);
        }
        list.setAdapter(new LikesAdapter());
    }

    /**
     * setActivity must be called first, because the result goes to that activity. post_id and
     * item_id are sent as null if their setters were never called.
     */
    public void showPostExtra() {
        Log.d(TAG, "ProfilChangeActivity:  goProfilChange");
        Intent intent = new Intent(context, ShowPostExtraActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("item_id", itemId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, Codes.START_POST_EXTRA_ACTIVITY);
    }

    private class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.ViewHolder> {

        public LikesAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profil_view_small, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Profil data = likesProfil.get(position);
            holder.user_name.setText(data.getShortName());
            // Shows a transparent placeholder while loading and error_avatar on failure, cropped
            // to a circle.
            Glide.with(context).load(ImageUrl.getAvatar(data.getAvatar()))
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_avatar)
                    .centerCrop()
                    .crossFade()
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.user_icon);
            // Avatar taps open the same screen as tapping the whole view.
            holder.mView.setOnClickListener(getClick());
        }

        @Override
        public int getItemCount() {
            return likesProfil.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView user_name;
            public final ImageView user_icon;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                user_name = (TextView) view.findViewById(R.id.user_name);
                user_icon = (ImageView) view.findViewById(R.id.user_icon);
            }
        }
    }
}
