/*
 * Supplies pages to a ViewPager, one per ConPost; each page is a clickable card with an optional
 * title, a blurred background image and a foreground image loaded with Glide. The constructor
 * fixes the orientation, crop mode, title visibility, container kind and how many pages fit across
 * the pager. RSS containers load both images from the post's own URL, while other kinds build
 * small and large image URLs from the post's image id. Tapping a page hands the container kind and
 * its post to TabActivity.select.
 */
package com.cybetec.client.new_post.Conteiner;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.PagerAdapter;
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

public class ContainerPagerAdapter extends PagerAdapter {
    private final String TAG = "ContainerRecyclerAd";
    /**
     * Held by reference, not copied; after the list changes, notifyDataSetChanged must be called
     * so the pager sees the new getCount.
     */
    private final List<ConPost> mValues;
    private final Context context;
    /**
     * Must be at least 1, because getPageWidth divides by it.
     */
    private final int spanCount;
    private final boolean vertical;
    private final boolean crop;
    private final boolean title;
    private final int type;

    public ContainerPagerAdapter(final List<ConPost> items, Context context, final int spanCount, boolean vertical, boolean crop, boolean title, int type) {
        this.mValues = items;
        this.context = context;
        this.spanCount = spanCount;
        this.vertical = vertical;
        this.crop = crop;
        this.title = title;
        this.type = type;
    }

    /**
     * Gives the fraction of the pager width each page takes: spanCount 2 gives 0.5, so two pages
     * show side by side.
     */
    @Override
    public float getPageWidth(int position) {
        return 1f/spanCount;
    }
    @Override
    public Object instantiateItem(final ViewGroup collection, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ViewGroup holder;
        if(vertical){
            holder = (ViewGroup) inflater.inflate(R.layout.post_container_image_item_vertical, collection, false);
            collection.addView(holder);
        }else{
            holder = (ViewGroup) inflater.inflate(R.layout.post_container_image_item_horizontal, collection, false);
            collection.addView(holder);
        }
        final RelativeLayout imageLine = (RelativeLayout) holder.findViewById(R.id.image_line);
        final PercentRelativeLayout imageItem = (PercentRelativeLayout) holder.findViewById(R.id.image_item);
        // This local TextView shadows the boolean field title, so the field is read as this.title
        // below.
        final TextView title = (TextView) holder.findViewById(R.id.title);
        final ImageView image = (ImageView) holder.findViewById(R.id.image);
        final ImageView imageBack = (ImageView) holder.findViewById(R.id.image_back);
        final ConPost data = mValues.get(position);

        if(this.title)
        {
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        }else {
            title.setVisibility(View.GONE);
        }
        // Each page loads the image twice: a center-cropped copy blurred with radius 25 into
        // image_back, and a sharp copy into image. The sharp copy is cropped to fill when crop is
        // set and scaled to fit whole otherwise.
        if (type == ConType.RSS_CONTAINER) {
            Glide.with(context)
                    .load(data.getImageUrl())
                    .centerCrop()
                    .bitmapTransform(new BlurTransformation(context, 25))
                    .into(imageBack);
            if (crop) {
                Glide.with(context)
                        .load(data.getImageUrl())
                        .centerCrop()
                        .crossFade()
                        .into(image);
            } else {
                Glide.with(context)
                        .load(data.getImageUrl())
                        .fitCenter()
                        .crossFade()
                        .into(image);
            }
        }else {
            // Non-RSS posts refer to a stored image by id: the blurred background requests the
            // small size and the foreground the large size.
            Glide.with(context)
                    .load(ImageUrl.getImage(data.getImageId(), "small"))
                    .centerCrop()
                    .bitmapTransform(new BlurTransformation(context, 25))
                    .into(imageBack);
            if (crop) {
                Glide.with(context)
                        .load(ImageUrl.getImage(data.getImageId(), "large"))
                        .centerCrop()
                        .crossFade()
                        .into(image);
            } else {
                Glide.with(context)
                        .load(ImageUrl.getImage(data.getImageId(), "large"))
                        .fitCenter()
                        .crossFade()
                        .into(image);
            }
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while TabActivity.isShow() reports true; otherwise the
                // container kind and this page's post are passed on.
                if (!TabActivity.isShow()) {
                    TabActivity.select(type, data);
                }
            }
        });
        return holder;
    }

    @Override
    public void destroyItem(final ViewGroup collection, final int position, final Object view) {
        // Removes the view that instantiateItem returned for this position.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles; every position gets an empty string.
        return "";
    }
}
