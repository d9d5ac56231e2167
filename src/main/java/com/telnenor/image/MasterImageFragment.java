package com.telnenor.image;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists Cfg.images in a grid of the given number of columns and keeps the first visible position
 * in Cfg.page, so the list opens again where it was left.
 */
public class MasterImageFragment extends Fragment {
    private static final String COLUMNS = "columns";

    int columns = 1;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;

    public MasterImageFragment() {
    }

    public static MasterImageFragment newInstance(int columns) {
        MasterImageFragment fragment = new MasterImageFragment();
        Bundle args = new Bundle();
        args.putInt(COLUMNS, columns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columns = getArguments().getInt(COLUMNS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_image, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_list);
        layoutManager = new GridLayoutManager(getContext(), columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ImageAdapter(Cfg.images, getContext()));
        recyclerView.scrollToPosition(Cfg.page);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Cfg.page = Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    public static class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private final List<String> mValues;
        private final Context context;

        public ImageAdapter(List<String> items, Context _context) {
            mValues = items;
            context = _context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.master_image_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Glide.with(context)
                    .load(mValues.get(position))
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public ViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.image);
            }
        }
    }
}
