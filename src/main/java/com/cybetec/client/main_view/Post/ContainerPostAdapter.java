/*
 * A standalone RecyclerView adapter that shows container posts and ad rows in a grid, matching the
 * adapter nested in ContainerListFragment with two differences. Images are always center-cropped,
 * because crop is fixed to true. Near the end of the list it asks PostItemListFragment for more
 * items, and only when type is 41. Items with type -5 become ad rows loaded through GetLine; every
 * other item is a post whose image, title and click target depend on the constructor settings.
 */
package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.ad.change.GetLine;
import com.cybetec.client.AdCfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.new_post.Conteiner.ConPost;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ContainerPostAdapter extends RecyclerView.Adapter<ContainerPostAdapter.ViewHolder> {

    private final String TAG = "ContainerRecyclerAd";

    private final List<ConPost> mValues;
    private final boolean title, vertical, crop;
    private final int type, height;
    private final Context context;

    /**
     * The list is held by reference, so the caller must notify the adapter after changing it.
     */
    public ContainerPostAdapter(List<ConPost> items, Context _context, int _height, boolean _vertical, boolean _crop, boolean _title, int _type) {
        mValues = items;
        context = _context;

        height = _height;
        vertical = _vertical;
        // crop is set to true whatever _crop holds, so the fitCenter branches below never run.
        crop = true;
        title = _title;
        type = _type;
    }

    /**
     * The post's type is used as the view type; -5 selects the ad layout.
     */
    @Override
    public int getItemViewType(int position) {
        // Note that unlike in ListView adapters, types don't have to be contiguous
        return mValues.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view;

        if (viewType == -5)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.container_ad, parent, false);
        else if (vertical)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_container_image_item_vertical, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_container_image_item_horizontal, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ConPost data = mValues.get(position);

        if (mValues.get(position).getType() == -5) {
            // Each bind starts a fresh ad load into the row's ad_line container.
            GetLine getLine = new GetLine(context, (RelativeLayout) holder.mView.findViewById(R.id.ad_line), AdCfg.container_type, 0);
            getLine.setAdmobId(AdCfg.admobLine);
            getLine.set();
        } else {
            // height sets the size of the image block: image_line in vertical rows and image_item
            // in horizontal rows.
            if(vertical)
                holder.image_line.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            else
                holder.image_item.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

            if(title) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(data.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }

            // Types 31 and 41 load the post's direct URL. Other types build small and large URLs
            // from the image id, for the blurred background and the foreground.
            if(type == 31 || type == 41) {
                Glide.with(context).load(data.getImageUrl()).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);

                if (crop)
                    Glide.with(context).load(data.getImageUrl()).centerCrop().crossFade().into(holder.image);
                else
                    Glide.with(context).load(data.getImageUrl()).fitCenter().crossFade().into(holder.image);
            } else {
                Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "small")).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);

                if (crop)
                    Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).centerCrop().crossFade().into(holder.image);
                else
                    Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).fitCenter().crossFade().into(holder.image);
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while TabActivity.isShow() is true. Type 41 opens through
                    // PostItemListFragment.click, and all other types through TabActivity.select.
                    if(!TabActivity.isShow()) {
                        if(type == 41)
                            PostItemListFragment.click(data);
                        else
                            TabActivity.select(type, data);
                    }
                }
            });
        }

        // Binding one of the last two positions, for example 18 or 19 of 20, makes
        // PostItemListFragment load more, but only when type is 41.
        if (position > mValues.size() - 3)
            if (type == 41)
                PostItemListFragment.refresh(false);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final RelativeLayout image_line;
        public final PercentRelativeLayout image_item;
        public final TextView title;
        public final ImageView image, image_back;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            image_line = (RelativeLayout) view.findViewById(R.id.image_line);
            image_item = (PercentRelativeLayout) view.findViewById(R.id.image_item);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
            image_back = (ImageView) view.findViewById(R.id.image_back);
        }
    }
}
