/*
 * Fragment that lists tabs in a horizontal or vertical RecyclerView. The orientation comes from
 * the newInstance arguments and also selects the source list, TabActivity.header or
 * TabActivity.right, and small or big cards. Each onCreateView rebuilds the list field from those
 * static lists. For admins it appends a new Tab() when tabs exist, and when none exist it shows an
 * info view sized like one card that opens the app detail screen. The list is then handed to a
 * TabAdapter.
 */
package com.cybetec.client.main_view.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.R;
import com.cybetec.client.main_view.Class.Tab;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {
    private static final String IS_HORIZONTAL = "is_horizontal";

    final String TAG = "TabFragment";
    /**
     * Stays true when the fragment has no arguments, as with a bare no-argument constructor.
     */
    boolean     is_horizontal = true;
    boolean     editable      = false;
    boolean     is_big;
    List<Tab>   list          = new ArrayList<Tab>();

    RecyclerView recyclerView;
    TextView info;
    Context     context;
    Activity    activity;

    public TabFragment() {

    }

    /**
     * Keeps the flag in the arguments Bundle so it is restored when Android recreates the fragment
     * through the no-argument constructor.
     */
    public static TabFragment newInstance(boolean is_horizontal) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_HORIZONTAL, is_horizontal);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            is_horizontal = getArguments().getBoolean(IS_HORIZONTAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_view_list, container, false);
        context = getContext();
        activity = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        info = (TextView) view.findViewById(R.id.tabs_info);
        // The log runs before the clear, so it reports items left from a previous view creation,
        // which is 0 the first time.
        Log.d(TAG, "setTabs: size " + list.size());
        editable = ProfilType.isAdmin();
        // The list field outlives the view. Without clearing it, a second onCreateView, for
        // example after returning from the back stack, would add the tabs again.
        list.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if (is_horizontal) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            list.addAll(TabActivity.header);
            is_big = false;
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.addAll(TabActivity.right);
            is_big = true;
        }
        recyclerView.setLayoutManager(layoutManager);
        // The extra entry is added only when tabs exist. For example, an admin with 3 header tabs
        // gets 4 rows, the last built from new Tab(); with 0 tabs the info view is used instead.
        if (editable && (list.size() > 0)) {
            list.add(new Tab());
        }
        // The info view is hidden by default and becomes visible only in the admin-with-no-tabs
        // case below.
        info.setVisibility(View.GONE);
        if (editable && list.size() == 0) {
            int height;
            int width;
            // Sizes the info view like a single card: a vertical big list gets a fixed width and
            // full height, and a horizontal small list gets full width and a fixed height.
            if (is_big) {
                width =  context.getResources().getDimensionPixelSize(R.dimen.big_tab_width);
                height =  RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                width =  RelativeLayout.LayoutParams.MATCH_PARENT;
                height =  context.getResources().getDimensionPixelSize(R.dimen.small_tab_height);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            info.setLayoutParams(params);
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Cfg.startAppDetailActivity(activity, context, AppCfg.getThis(), context.getString(R.string.tabs));
                }
            });
        }
        // The adapter receives this same list object, together with the card size and edit mode
        // chosen above.
        recyclerView.setAdapter(new TabAdapter(activity, context, list, is_big, editable));
        return view;
    }
}
