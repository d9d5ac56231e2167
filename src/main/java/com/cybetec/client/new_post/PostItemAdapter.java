package com.cybetec.client.new_post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetec.client.R;

import java.util.List;

/**
 * The composer's row of entry kinds (text, photo, video, ...), each an Item with a name and an
 * icon. A tap hands the entry to NewPostFragment.itemChange, which acts by its icon. change_edit
 * only tells which of the fragment's lists this is; every entry is handled the same way.
 */
public class PostItemAdapter extends RecyclerView.Adapter<PostItemAdapter.ViewHolder> {

    private final List<Item> mValues;
    Context context;

    public PostItemAdapter(List<Item> items, Context _context, boolean change_edit) {
        mValues = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_post_item_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Item data = mValues.get(position);

        holder.icon.setImageResource(data.getIcon());
        holder.name.setText(data.getName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPostFragment.itemChange(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView icon;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
