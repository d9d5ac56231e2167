package com.cybetec.client.main_view.Post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetec.client.PostClasss.PostCategory;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.List;

/**
 * The categories of a post as a row of names under it. A tap opens that category's post list.
 */
public class PostCategoryAdapter extends RecyclerView.Adapter<PostCategoryAdapter.ViewHolder> {

    private final List<PostCategory> mValues;
    Context context;

    public PostCategoryAdapter(List<PostCategory> items, Context _context) {
        mValues = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PostCategory data = mValues.get(position);

        holder.name.setText(data.getName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TabActivity.isShow())
                    TabActivity.showCats(data.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.category_name);
        }
    }
}
