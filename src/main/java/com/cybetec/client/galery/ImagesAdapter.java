/*
 * Shows Galery entries in the same item layout as GaleryAdapter, plus a status line for upload
 * state. Files load from disk with Glide and hide the name, while folders show a folder drawable
 * and their name. Tapping a file calls GaleryFragment.deleteImage, and tapping a folder does
 * nothing. Items live in a static list that each constructor call replaces; it is a separate field
 * from GaleryAdapter.list.
 */
package com.cybetec.client.galery;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    public static List<Galery> list = new ArrayList<>();

    Context context;

    public ImagesAdapter(
            List<Galery> items, Context _context
    ) {

        list = items;
        context = _context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_app_galery_item_client, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Galery data = list.get(position);

        // For files the name is hidden with GONE but its text is left unchanged; only the folder
        // branch sets it.
        if (!data.isFolder()) {
            holder.name.setVisibility(View.GONE);
            Glide.with(context)
                    .load(Uri.fromFile(new File(data.getPath())))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(holder.image);
        } else {
            Glide.with(context)
                    .load(R.drawable.folder)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(holder.image);
            // The name is made visible here because a recycled holder may have been hidden by a
            // file bind.
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(data.getName());
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on folders are ignored here, unlike GaleryAdapter, which opens them.
                if (!data.isFolder()) {
                    GaleryFragment.deleteImage(data);
                }
            }
        });

        // The status text is chosen by overwriting: uploading first, then failed if isError, then
        // uploaded if isUploaded. With both flags set, uploaded wins because it is written last.
        // For example, uploading=true, error=true, uploaded=false shows failed.
        if (data.isUploading()) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(context.getString(R.string.uploading));
            if (data.isError())
                holder.info.setText(context.getString(R.string.failed));
            if (data.isUploaded())
                holder.info.setText(context.getString(R.string.uploaded));
        } else {
            // INVISIBLE keeps the space the status line takes in the layout, unlike GONE.
            holder.info.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView name;
        public final TextView info;
        public final ImageView image;

        /**
         * The item layout must also contain info, which GaleryAdapter's holder never looks up.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.nma);
            info = (TextView) view.findViewById(R.id.info);
            image = (ImageView) view.findViewById(R.id.img);

        }


    }
}
