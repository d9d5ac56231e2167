/*
 * Binds Galery entries to items that show a thumbnail and a name, and routes taps to
 * GaleryFragment's static methods. A folder opens through goPath, and a file goes to addImage.
 * Files load from their path on disk with Glide, while folders show a fixed folder drawable. The
 * items live in a static list that each constructor call replaces, so every instance, and any code
 * reading GaleryAdapter.list, sees the list passed last.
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

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.ViewHolder> {

    public static List<Galery> list = new ArrayList<>();

    Context context;

    public GaleryAdapter(
            List<Galery> items, Context _context
    ) {

        // This keeps the caller's list object itself, so later changes the caller makes to it are
        // what getItemCount and onBindViewHolder see.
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

        // Both branches set the name's visibility and text because RecyclerView reuses holders;
        // otherwise a folder's name could stay visible on a file item bound later.
        if (!data.isFolder()) {

            // GaleryFragment.imgName decides whether file names are shown, and the text is cleared
            // when hidden so that no old name lingers.
            if(GaleryFragment.imgName) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(data.getName());
            }else{
                holder.name.setVisibility(View.GONE);
                holder.name.setText("");
            }
            // Glide shows trans_16_16 while loading and error_back if the file cannot be loaded,
            // then center-crops the bitmap into the view.
            Glide.with(context)
                    .load(Uri.fromFile(new File(data.getPath())))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(holder.image);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(data.getName());

            Glide.with(context)
                    .load(R.drawable.folder)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(holder.image);
        }

        // The listener is replaced on every bind and captures the final data, so a tap always acts
        // on the entry bound last to this holder.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isFolder()) {
                    GaleryFragment.goPath(data);
                } else {

                    GaleryFragment.addImage(data);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // This reads the static list, so the count reflects the most recent constructor call,
        // which may belong to another instance.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView name;
        public final ImageView image;

        /**
         * Views are looked up once per holder; the layout must contain nma and img.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.nma);
            image = (ImageView) view.findViewById(R.id.img);

        }


    }
}
