/*
 * Shows the preview image of one media sub-item and routes taps on it. The constructor picks an
 * image URL and an overlay icon from the sub-item's type, loads the image through setImage, and
 * then wires the tap handlers. setImage shows a progress bar until Glide either finishes or fails.
 * go decides where a tap leads: the whole post for some where values, otherwise the gallery at
 * this sub-item, with video sub-items held back until the video reports ready. The overlay button
 * has its own routing for two types: one swaps the preview for the original image in place, the
 * other opens a sphere viewer.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

public class PostImage {
    public static final String TAG = "PostImage";
    Context context;
    PercentRelativeLayout view;
    ImageView post_image;
    ImageView post_image_action;
    ProgressBar progressBar;
    int where;
    SubItem subItem;
    Long post_id;
    /**
     * When false, taps on the image area do nothing and only the overlay button keeps a handler.
     */
    boolean isOriginApp;


    public PostImage(final Context _context, View _view, final int _where
            , final SubItem _subItem, final Long _post_id, final boolean _isOriginApp ) {
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        subItem = _subItem;
        post_id = _post_id;

        view = (PercentRelativeLayout) _view.findViewById(R.id.post_image);
        post_image = (ImageView) _view.findViewById(R.id.image);
        post_image_action = (ImageView) _view.findViewById(R.id.post_image_action);
        // The progress bar is looked up inside the post_image container rather than in _view.
        progressBar = (ProgressBar) view.findViewById(R.id.post_image_progress);

        String imageUrl = "";

        // Type 79 loads the original-size image and hides the overlay icon; every other type shows
        // the overlay.
        if (subItem.getType() == 79) {
            imageUrl  = ImageUrl.getOriginal(subItem.getImageItem().getImage());
            post_image_action.setVisibility(View.GONE);
        } else {
            post_image_action.setVisibility(View.VISIBLE);

            if (subItem.getType() == 75) {
                post_image_action.setImageResource(R.drawable.play);
                imageUrl = ImageUrl.getOriginal(subItem.getVideoItem().getIconId());
                Log.d(TAG, "video_url: " + imageUrl);
            }



            else if (subItem.getType() == 70) {
                post_image_action.setImageResource(R.drawable.gif);
                // Types 70 and 60 load the large size first; for type 70 the original is loaded
                // only after the overlay is tapped.
                imageUrl = ImageUrl.getLarge(subItem.getGifImageItem().getImage());

            } else if (subItem.getType() == 60) {
                post_image_action.setImageResource(R.drawable.panorama);
                imageUrl = ImageUrl.getLarge(subItem.getSphereImageItem().getImage());


            } else if (subItem.getType() == 55) {
                post_image_action.setImageResource(R.drawable.headset);
                // A sound item uses its first image, or a raw resource URI from this package when
                // its image list is empty.
                if (subItem.getSoundItem().getImages().size() != 0) {
                    imageUrl = ImageUrl.getOriginal(subItem.getSoundItem().getImages().get(0));
                } else {
                    imageUrl = Uri.parse("android.resource://" + context.getPackageName() + "/raw/audio").toString();

                }

            }
        }
        setImage(imageUrl);

        // Image taps are wired only for the origin app.
        if (isOriginApp) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go();
                }
            });
            post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go();
                }
            });
        }
        // Type 70 hides the overlay and reloads the original image into the same view, type 60
        // opens the sphere viewer, and every other type falls back to go.
        post_image_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subItem.getType() == 70) {
                    post_image_action.setVisibility(View.GONE);
                    setImage(ImageUrl.getOriginal(subItem.getGifImageItem().getImage()));
                } else if (subItem.getType() == 60) {
                    IntentCfg.startSphereActivity(context, subItem.getSphereImageItem().getImage());
                } else {
                    go();
                }
            }
        });


    }

    /**
     * Shows the progress bar, then loads the URL into post_image and keeps the source data in the
     * disk cache. Both listener callbacks hide the bar and return false, so Glide still shows the
     * loaded image or the error drawable itself.
     */
    public void setImage(String imageUrl) {
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter().listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        })
                .placeholder(R.drawable.trans_16_16).error(R.drawable.error_back)
                .fitCenter()
                .into(post_image);
    }

    /**
     * Does nothing while TabActivity.isShow() is true. A where of 11 or 33 opens the whole post by
     * post_id. Any other where opens the gallery at this sub-item, except a type 75 item whose
     * video is not yet ready, which only shows a toast.
     */
    public void go() {
        if (!TabActivity.isShow())
            if (where == 11
                    || where == 33) {
                TabActivity.showPost(post_id);

            } else {
                if (subItem.getType() == 75) {
                    if (!subItem.getVideoItem().isOk())
                        Toast.makeText(context, context.getString(R.string.video_being_processed), Toast.LENGTH_SHORT).show();
                    else
                        PostGson.showGalery(context, subItem.getId(), subItem.getType());
                } else {
                    PostGson.showGalery(context, subItem.getId(), subItem.getType());
                }
            }


    }
}
