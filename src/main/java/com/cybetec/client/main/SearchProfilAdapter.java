/*
 * Feeds a RecyclerView with search-result profiles. Each row inflates profil_view, shows the name,
 * the slogan and an app-or-member label, loads the avatar as a circular image with Glide, and
 * opens the profile through TabActivity when tapped. The adapter holds the caller's list itself
 * rather than a copy, so the row count and bindings follow whatever that list contains. Changes to
 * the list only appear after the adapter is notified.
 */
package com.cybetec.client.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.NewClass.Profil;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchProfilAdapter extends RecyclerView.Adapter<SearchProfilAdapter.ViewHolder> {

    /**
     * This is the same list object passed to the constructor, and getItemCount and
     * onBindViewHolder read it directly.
     */
    public List<Profil> mValues;
    private final Context context;

    public SearchProfilAdapter(List<Profil> items, Context _context) {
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row's profile is final so that the click listener below can capture it. The listener
        // then opens the profile bound at this moment.
        final Profil data = mValues.get(position);
        holder.user_name.setText(data.getName());
        holder.user_slogan.setText(data.getSlogan());

        if(data.isApp())
        {
            holder.user_type.setText(context.getString(R.string.app));
        }
        else{
            holder.user_type.setText(context.getString(R.string.member));
        }

        // Requests the "middle" size of the avatar. A small transparent placeholder shows while it
        // loads and error_avatar shows on failure, and CropCircleTransformation clips the bitmap
        // to a circle.
        Glide.with(context)
                .load(ImageUrl.getImage(data.getAvatar(), "middle")) // Uri of the picture
                .centerCrop()
                .placeholder(R.drawable.trans_16_16)
                .error(R.drawable.error_avatar)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.user_icon);

        // The listener is replaced on every bind, so a recycled row view opens the profile it
        // currently shows rather than an earlier one.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity.showProfile(data.getId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the four child views once per inflated row, so repeated binds don't have to search
     * by id again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView user_name;
        public final TextView user_type;
        public final TextView user_slogan;
        public final ImageView user_icon;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            user_slogan = (TextView) view.findViewById(R.id.user_slogan);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_type = (TextView) view.findViewById(R.id.user_type);
            user_icon = (ImageView) view.findViewById(R.id.user_icon);
        }
    }
}
