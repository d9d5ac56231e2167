package com.cybetec.client.extra;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.global.ad.Local;
import com.cybetec.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries or languages to pick from. A tap flips the entry through LocalFragment.setSelected;
 * the filter keeps the entries whose name or key holds the typed text, and an empty text shows the
 * whole bound list again.
 */
public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> implements Filterable {

    private final List<Local> mValues;
    /**
     * The rows shown: the bound list itself until a filter text is given, so refills of that list
     * show after notifyDataSetChanged.
     */
    private List<Local> shown;
    Context context;

    public LocalAdapter(List<Local> items, Context _context) {
        mValues = items;
        shown = items;
        context = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Local data = shown.get(position);

        if (data.isSelected()) {
            holder.mView.setBackgroundColor(context.getResources().getColor(R.color.clientColorAccent));
        } else {
            holder.mView.setBackgroundColor(context.getResources().getColor(R.color.trans));
        }
        holder.name.setText(data.getName());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalFragment.setSelected(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String key = constraint == null ? "" : constraint.toString().toLowerCase().trim();
                if (key.length() == 0) {
                    results.values = mValues;
                } else {
                    List<Local> list = new ArrayList<>();
                    for (int i = 0; i < mValues.size(); i++) {
                        Local local = mValues.get(i);
                        if ((local.getName() != null && local.getName().toLowerCase().contains(key))
                                || (local.getKey() != null && local.getKey().toLowerCase().contains(key))) {
                            list.add(local);
                        }
                    }
                    results.values = list;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<Local>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
