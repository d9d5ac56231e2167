/*
 * Binds a list of GetUserConversation items to RecyclerView rows, each showing the last message's
 * sender avatar, name, text and a relative time. Taps are forwarded to static methods on
 * ConversationsFragment: a tap on the row opens the conversation, and a tap on the exit icon
 * leaves it. The adapter keeps the caller's list reference itself rather than a copy, so whoever
 * changes that list must call the adapter's notify methods afterwards.
 */
package com.cybetec.client.conversations;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.DateTime;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ConversationsAdapter extends RecyclerView.Adapter<ConversationsAdapter.ViewHolder> {

    private final List<GetUserConversation> mValues;
    Context context;

    public ConversationsAdapter(List<GetUserConversation> items, Context _context) {
        mValues = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetUserConversation data = mValues.get(position);

        // Both branches set a color, transparent when getShow() is false and post_line when it is
        // true, so a recycled row never keeps the previous item's highlight.
        if (!data.getShow()) {
            holder.notifaction.setBackgroundColor(context.getResources().getColor(R.color.trans));
        } else {
            holder.notifaction.setBackgroundColor(context.getResources().getColor(R.color.post_line));
        }
        // The avatar comes from the last message's profile, requested in the middle size through
        // ImageUrl.getImage. person_black is shown while loading and on error, and the final image
        // is cropped to a circle.
        Glide.with(context).load(ImageUrl.getImage(data.getLastMessage().getProfil().getAvatar(),"middle"))
                .placeholder(R.drawable.person_black)
                .error(R.drawable.person_black)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.icon);

        // Listeners are replaced on every bind and capture this position's final data, so a
        // recycled holder always acts on its current conversation.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationsFragment.showConversation(data);
            }
        });

        holder.exit_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationsFragment.exitConversation(data);
            }
        });

        holder.title.setText(data.getLastMessage().getProfil().getName());
        holder.text.setText(data.getLastMessage().getMessage());

        // A new DateTime is created on every bind to turn updatedAt into the relative text shown
        // in the date view.
        DateTime dateTime;
        dateTime = new DateTime();
        holder.date.setText(dateTime.getDateAgo(data.getUpdatedAt()));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView icon,exit_con;
        public final TextView title,text,date;
        public final PercentRelativeLayout notifaction;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            notifaction = (PercentRelativeLayout) view.findViewById(R.id.notifaction_view);
            icon = (ImageView) view.findViewById(R.id.icon);
            exit_con = (ImageView) view.findViewById(R.id.exit_con);
            title = (TextView) view.findViewById(R.id.title);
            text = (TextView) view.findViewById(R.id.text);
            date = (TextView) view.findViewById(R.id.date);

        }
    }
}
