package com.cybetec.client.NewVoice;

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
import java.util.List;

/**
 * The images placed on a recording, each with the time it shows from. A tap moves playback to
 * that time; the delete icon takes the image off.
 */
public class SoundImageAdapter extends RecyclerView.Adapter<SoundImageAdapter.ViewHolder> {

    private final List<SoundImages> mValues;
    Context context;

    public SoundImageAdapter(List<SoundImages> items, Context _context) {
        mValues = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sound_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SoundImages data = mValues.get(position);

        Glide.with(context)
                .load(Uri.fromFile(new File(data.getPath())))
                .centerCrop()
                .into(holder.image);
        // mm:ss, e.g. 75000 ms shows as 01:15.
        holder.time.setText(String.format("%02d:%02d", data.getTime() / 60000, data.getTime() / 1000 % 60));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVoiceView.gooSeek(data.getTime());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVoiceView.delete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView image, delete;
        public final TextView time;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            image = (ImageView) view.findViewById(R.id.image);
            delete = (ImageView) view.findViewById(R.id.delete);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
