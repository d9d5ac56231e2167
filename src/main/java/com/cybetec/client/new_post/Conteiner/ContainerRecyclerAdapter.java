/*
 * Shows a list of ConPost items as RecyclerView rows, each with a blurred backdrop image, a
 * foreground image and an optional title, and passes a row tap on to TabActivity. Settings fixed
 * in the constructor apply to every row: the layout direction, the row height, whether the
 * foreground is center-cropped or fitted, and whether the title shows. The type value picks the
 * image source. Type 31 loads each item's own URL, and any other type builds URLs from the item's
 * image id through ImageUrl. The same type is passed to TabActivity together with the tapped item.
 */
package com.cybetec.client.new_post.Conteiner;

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
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ContainerRecyclerAdapter extends RecyclerView.Adapter<ContainerRecyclerAdapter.ViewHolder> {
    private final String TAG = "ContainerRecyclerAd";
    /**
     * The list is held as given, not copied, so getItemCount and binding always read its current
     * contents.
     */
    private final List<ConPost> mValues;
    private final Context context;
    private final boolean crop;
    /**
     * Height in pixels, applied on every bind to the row's outer container, with the width
     * wrapping its content.
     */
    private final int height;
    private final boolean vertical;
    private final boolean title;
    private final int type;

    public ContainerRecyclerAdapter(List<ConPost> items, Context _context, int _height, boolean _vertical, boolean _crop, boolean _title, int _type) {
        mValues = items;
        context = _context;
        height = _height;
        vertical = _vertical;
        crop = _crop;
        title = _title;
        type = _type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Both layouts share one ViewHolder. The vertical layout must contain image_line and
            // the horizontal one image_item, because binding sizes only the view that matches the
            // flag.
            if (vertical) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_container_image_item_vertical, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.post_container_image_item_horizontal, parent, false);
                return new ViewHolder(view);
            }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ConPost data = mValues.get(position);

        // The new LayoutParams carry no RelativeLayout rules, so after binding the sized view
        // keeps only its width and height settings.
        if (vertical) {
            holder.image_line.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        } else {
            holder.image_item.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        }
        // Visibility is set in both branches because holders are recycled, and a row whose title
        // was hidden earlier would otherwise stay hidden.
        if (title) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // 31 = RSS container: images come as direct URLs
        if (type == 31) {

            // For RSS items the same URL feeds both the blurred backdrop and the sharp foreground
            // image.
            Glide.with(context).load(data.getImageUrl()).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);


                if (crop) {
                    Glide.with(context).load(data.getImageUrl()).centerCrop().crossFade().into(holder.image);
                } else {
                    Glide.with(context).load(data.getImageUrl()).fitCenter().crossFade().into(holder.image);
                }

        } else {
            // Id-based items load the "small" variant for the blurred backdrop and the "large"
            // variant for the foreground, so the blur draws from the smaller image.
            Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "small")).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.image_back);

                if (crop) {
                    Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).centerCrop().crossFade().into(holder.image);
                } else {
                    Glide.with(context).load(ImageUrl.getImage(data.getImageId(), "large")).fitCenter().crossFade().into(holder.image);
                }

        }

        // The listener is set again on each bind so that it captures this position's item rather
        // than the one the recycled holder showed before. The tap is ignored while
        // TabActivity.isShow() returns true.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TabActivity.isShow())
                {
                    TabActivity.select(type, data);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Views are looked up once per inflated row. Either image_line or image_item may be missing,
     * depending on which layout was inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView image;
        public final ImageView image_back;
        public final TextView title;
        public final PercentRelativeLayout image_item;
        public final RelativeLayout image_line;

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
