package com.cybetec.client.conversations.Messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.Cfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The messages of one conversation, newest first (the list is laid out reversed). The user's own
 * messages get the line colour behind them. Binding the oldest row asks MessagesFragment for the
 * page before it.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private final List<GetMessage> mValues;
    Context context;

    public MessagesAdapter(List<GetMessage> items, Context _context) {
        mValues = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetMessage data = mValues.get(position);

        if (data.getProfil().getId().equals(Cfg.getProfil().getId())) {
            holder.mView.setBackgroundColor(context.getResources().getColor(R.color.post_line));
        } else {
            holder.mView.setBackgroundColor(context.getResources().getColor(R.color.trans));
        }
        Glide.with(context).load(ImageUrl.getImage(data.getProfil().getAvatar(), "middle"))
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.avatar);
        holder.name.setText(data.getProfil().getName());
        holder.message.setText(data.getMessage());

        // MessagesFragment.refresh does nothing while a page is loading or after an empty page.
        if (position == mValues.size() - 1) {
            MessagesFragment.refresh(data.getId());
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView avatar;
        public final TextView name, message;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            message = (TextView) view.findViewById(R.id.message);
        }
    }
}
