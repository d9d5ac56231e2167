/*
 * Binds a list of Category objects to rows inflated from the fragment_category layout, with one
 * ViewHolder per row. Each bind colors the row by its selection flag, fills in the name and post
 * count, and shows or hides the use_user and edit_category icons. It also wires click listeners
 * that hand the item to CategoryFragment's static editItem and setSelected methods. The list lives
 * in a static field, so every adapter instance shares whichever list was passed in last.
 */
package com.cybetec.client.Category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetec.client.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Public and static: constructing another adapter replaces the list for all instances.
     * getItemCount and onBindViewHolder both read it, so it must not be null while the adapter is
     * attached.
     */
    public static List<Category> mValues;
    private final boolean is_admin;
    private final Context context;

    /**
     * Looks up the four child views by id once per inflated row, so later binds reuse them instead
     * of searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView cat_name;
        public final TextView post_count;
        public final ImageView edit_category;
        public final ImageView use_user;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            cat_name = (TextView) view.findViewById(R.id.cat_name);


            post_count = (TextView) view.findViewById(R.id.post_count);
            edit_category = (ImageView) view.findViewById(R.id.edit_category);
            use_user = (ImageView) view.findViewById(R.id.use_user);
        }
    }

    /**
     * Keeps the caller's list reference without copying it, so changes to that list appear on the
     * next bind after the adapter is notified.
     */
    public CategoryAdapter(List<Category> items, Context _context, boolean _is_admin) {
        mValues = items;
        context = _context;
        is_admin = _is_admin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Category data = mValues.get(position);


        // Both branches set a background, so a recycled row never keeps the highlight of an item
        // that was bound to it earlier.
        if (data.isSelected()) {
            holder.mView.setBackgroundColor(context.getResources().getColor(R.color.clientColorAccent));
        } else {
            holder.mView.setBackgroundResource(R.drawable.frame_accent);
        }

        holder.post_count.setText(data.getCount() + " " + context.getString(R.string.post));
        holder.cat_name.setText(data.getName());
        // The check is inverted: the icon is visible when getUseUser returns false and gone when
        // it returns true.
        if (!data.getUseUser()) {
            holder.use_user.setVisibility(View.VISIBLE);
        } else {
            holder.use_user.setVisibility(View.GONE);
        }
        Log.d("CategoryFragment", "onBindViewHolder: x________________");
        // The edit icon shows only for admins, on items whose app id is non-null and whose string
        // form is not "0". For example, an app id of 0 hides it and 12 shows it. Every other path
        // sets GONE so that a recycled row never keeps a visible icon.
        if (is_admin) {
            Log.d("CategoryFragment", "onBindViewHolder: 0");
            if (data.getAppId() != null) {
                Log.d("CategoryFragment", "onBindViewHolder: 1");
                if (data.getAppId().toString().equals("0")) {
                    Log.d("CategoryFragment", "onBindViewHolder: 2");
                    holder.edit_category.setVisibility(View.GONE);
                } else {
                    Log.d("CategoryFragment", "onBindViewHolder: 3");
                    holder.edit_category.setVisibility(View.VISIBLE);
                    holder.edit_category.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryFragment.editItem(data);
                        }
                    });
                }
            } else {
                Log.d("CategoryFragment", "onBindViewHolder: 4");
                holder.edit_category.setVisibility(View.GONE);

            }
        } else {
            Log.d("CategoryFragment", "onBindViewHolder: 5");
            holder.edit_category.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item's flag is flipped before the fragment is called, so the fragment
                // receives the item already in its new state. The row's color changes only on a
                // later bind.
                data.setSelected(!data.isSelected());
                CategoryFragment.setSelected(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }





}
