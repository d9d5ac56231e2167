/*
 * RecyclerView adapter that shows a grid of post images. Each cell loads a blurred small copy as a
 * backdrop and the requested size on top, and a progress bar stays visible until the main load
 * ends. The click behaviour depends on the constructor: with isOriginApp set, a click opens either
 * the gallery or the whole post, chosen by the where code. Otherwise every cell uses the caller's
 * listener.
 */
package com.cybetec.client;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PostGridPhotoListAdapter extends RecyclerView.Adapter<PostGridPhotoListAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, so changes to that list need a notify call before the grid
     * shows them.
     */
    private final List<SubItem> mValues;
    private final Context context;
    private final String size;
    /**
     * Codes 11 and 33 make a click open the whole post instead of the gallery.
     */
    private final  int where;
    private final Long post_id;
    private final boolean isOriginApp;
    /**
     * Used only when isOriginApp is false, and shared by every cell.
     */
    private final View.OnClickListener clickListener;
    private final String TAG = "PostGridPhotoListAdapt";

    public PostGridPhotoListAdapter(List<SubItem> items, Context ctx, String size, int where, Long post_id, boolean isOriginApp, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.isOriginApp = isOriginApp;
        mValues = items;
        context = ctx;
        this.size = size;
        this.where = where;
        this.post_id = post_id;
    }

    @Override
    public PostGridPhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_image_content, parent, false);
        return new PostGridPhotoListAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final PostGridPhotoListAdapter.ViewHolder holder, int position) {


        final SubItem data = mValues.get(position);

        // Reset on every bind because recycled holders may still have it hidden from a previous
        // item.
        holder.progressBar.setVisibility(View.VISIBLE);


        // The small size with a radius-25 blur acts as a cheap backdrop behind the sharper image
        // below.
        Glide.with(context).load(ImageUrl.getImage(data.getImageItem().getImage(), "small")).centerCrop().
                placeholder(R.drawable.trans_16_16).
                centerCrop().
                error(R.drawable.error_back).
                        bitmapTransform(new BlurTransformation(context, 25)). //blur
                        into(holder.post_image_back_grid);

        // The listener hides the progress bar on both success and failure. Returning false lets
        // Glide still apply the resource or the error drawable.
        Glide.with(context).load(ImageUrl.getImage(data.getImageItem().getImage(), size)).
                placeholder(R.drawable.trans_16_16).
                centerCrop().
                listener(new RequestListener<String, GlideDrawable>() {
                             @Override
                             public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                 holder.progressBar.setVisibility(View.GONE);
                                 return false;
                             }

                             @Override
                             public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                 holder.progressBar.setVisibility(View.GONE);
                                 return false;
                             }
                         }
                ).
                error(R.drawable.error_back).
                into(holder.post_image);

        if (isOriginApp){
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while TabActivity.isShow() returns true.
                    if (!TabActivity.isShow()){
                        Log.d(TAG, "showGalery: getId " + data.getId());
                        if (where != 11 && where != 33){
                            PostGson.showGalery(context, data.getId(), data.getType());
                        }else {
                            TabActivity.showPost(post_id);
                        }
                    }

                }
            });
        }else {
            holder.mView.setOnClickListener(clickListener);
        }



    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView post_image;
        public final ImageView post_image_back_grid;
        public final ProgressBar progressBar;

        /**
         * Looks up the child views once per holder, so binds do not repeat findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            post_image = (ImageView) view.findViewById(R.id.post_image);
            post_image_back_grid = (ImageView) view.findViewById(R.id.post_image_back_grid);
            progressBar = (ProgressBar) view.findViewById(R.id.post_image_progress);
        }

    }
}
