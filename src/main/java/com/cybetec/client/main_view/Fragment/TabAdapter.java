/*
 * RecyclerView adapter that shows a list of Tab entries as cards, inflating tab_view_2 when is_big
 * is set and tab_view otherwise. Each bound row is either a real tab or, when the Tab's id is
 * null, an add entry. A real tab shows its name, a blurred small image behind a large one, and
 * hands itself to TabActivity.setContent on click. The add entry and the settings icon both open
 * the app detail screen on the tabs section. The settings icon is shown only for real tabs in
 * editable mode.
 */
package com.cybetec.client.main_view.Fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Class.Tab;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so rows reflect its contents
     * when they are bound.
     */
    private final List<Tab> mValues;
    private final Context context;
    private final Activity activity;
    private final boolean is_big;
    private final boolean editable;
    public TabAdapter(Activity activity, Context context, List<Tab> items, boolean is_big, boolean editable) {
        mValues = items;
        this.context = context;
        this.activity = activity;
        this.is_big = is_big;
        this.editable = editable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both layouts must carry the ids name, imageView, back and settings, because ViewHolder
        // looks up all four whichever layout was inflated.
        if (is_big) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_view_2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_view, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Tab data = mValues.get(position);
        // A null id marks the add entry rather than a real tab. It gets a fixed icon, the add
        // label and a blurred fixed background, and has no settings icon.
        if (data.getId() == null) {
            holder.imageView.setImageResource(R.drawable.add);
            holder.name.setText(context.getString(R.string.tab_add));
            holder.settings.setVisibility(View.GONE);
            Glide.with(context).load(ImageUrl.getImage(Long.valueOf(7L), "small")).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.back);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cfg.startAppDetailActivity(activity, context, AppCfg.getThis(), context.getString(R.string.tabs));
                }
            });
        } else {
            // Because holders are recycled, visibility is set explicitly in both branches so that
            // a row reused from another position never keeps a stale settings icon.
            if (editable) {
                holder.settings.setVisibility(View.VISIBLE);
                holder.settings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cfg.startAppDetailActivity(activity, context, AppCfg.getThis(), context.getString(R.string.tabs));
                    }
                });
            } else {
                holder.settings.setVisibility(View.GONE);
            }
            holder.name.setText(data.getName());
            // The tab's image is loaded twice: the small variant, centre-cropped and blurred, goes
            // to the background, and the large variant, cross-faded in, goes to the foreground.
            Glide.with(context).load(ImageUrl.getImage(data.getImage(), "small")).centerCrop().bitmapTransform(new BlurTransformation(context, 25)).into(holder.back);
            Glide.with(context).load(ImageUrl.getImage(data.getImage(), "large")).crossFade().into(holder.imageView);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's Tab is captured as final, so each listener opens the tab it was
                    // bound with.
                    TabActivity.setContent(data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Finds the four child views once per inflated view, so binding reuses them instead of
     * searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        public final ImageView imageView, back, settings;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            back = (ImageView) view.findViewById(R.id.back);
            settings = (ImageView) view.findViewById(R.id.settings);
        }
    }
}
