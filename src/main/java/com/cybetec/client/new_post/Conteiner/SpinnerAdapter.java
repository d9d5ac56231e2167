package com.cybetec.client.new_post.Conteiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows SpinnerItems by name in a Spinner; an item's id is its SpinnerItem id.
 */
public class SpinnerAdapter extends BaseAdapter {

    private final List<SpinnerItem> mValues;
    Context context;

    public SpinnerAdapter(List<SpinnerItem> items, Context _context) {
        mValues = items;
        context = _context;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public SpinnerItem getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mValues.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View nameView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mValues.get(position).getName());
        return convertView;
    }
}
