/*
 * Binds a switch and a list of checkboxes to the item types from ItemType, so the user can pick
 * which types to filter by. Each type's checked flag lives on its iType object: setselected marks
 * types, checkbox clicks write back into them, and getSelectedItem reads them out as type ids. The
 * switch only enables or disables the checkboxes, which it does by rebinding them.
 */
package com.cybetec.client.new_post.item_filter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cybetec.client.PostClasss.ItemType;
import com.cybetec.client.PostClasss.iType;
import com.cybetec.client.R;

import java.util.ArrayList;
import java.util.List;

public class ItemFilter {
    final String TAG = "ItemFilter";
    RecyclerView recyclerView;
    List<iType> types = new ArrayList<>();
    Switch item_filter;
    ItemAdapter adapter;
    Context context;

    public ItemFilter(Context _context,View view,boolean filt){
        context = _context;

        recyclerView = (RecyclerView) view.findViewById(R.id.item_list);
        item_filter = (Switch) view.findViewById(R.id.item_filter);
        types.addAll(new ItemType(context).types());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        // Runs after the adapter exists because the switch listener uses it. The initial state is
        // set before the listener is attached, so that first setting doesn't fire it.
        setSwitch(filt);
        Log.d(TAG, "ItemFilter: " + types.size());
    }

    /**
     * Marks each type whose id appears in list. Types not listed keep their current flag, so this
     * never unchecks anything.
     */
    public void setselected(List<Integer> list) {
        Log.d(TAG, "setselected: " + list.size());
        for (int j = 0; j<list.size(); j++) {
            for (int i = 0; i < types.size(); i++) {
                if (list.get(j) == types.get(i).getType()) {
                    types.get(i).setChecked(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setSwitch(boolean s){
        item_filter.setChecked(s);
        item_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The rebind is what updates each checkbox, since onBindViewHolder reads the
                // switch state for every row.
                recyclerView.setEnabled(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public boolean getSwitch(){
        Log.d(TAG, "item_filter: "+item_filter.isChecked());
        return item_filter.isChecked();
    }

    /**
     * The ids follow the order of types, not the order of clicks or of setselected input.
     */
    public ArrayList<Integer> getSelectedItem(){
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i<types.size(); i++){
            if (types.get(i).isChecked()){
                selected.add(types.get(i).getType());
            }
        }
        return selected;
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_edit_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final iType data = types.get(position);
            holder.item.setEnabled(item_filter.isChecked());
            holder.item.setText(data.getName());
            holder.item.setChecked(data.isChecked());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the checkbox's new state into the model at the position bound to this
                    // holder, so getSelectedItem sees the user's clicks.
                    types.get(position).setChecked(holder.item.isChecked());
                }
            });
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckBox item;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                item = (CheckBox) view.findViewById(R.id.item);
            }
        }
    }
}
