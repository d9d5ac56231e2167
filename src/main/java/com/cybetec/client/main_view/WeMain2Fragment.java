/*
 * Welcome screen fragment that collapses TabActivity, shows HTML feature text and registers its
 * TAG as the active fragment tag. It shows a button leading to TabActivity's more-info tab only
 * when getMoreInfo returns one. When there is no user session, a tap anywhere on the root view
 * goes to login.
 */
package com.cybetec.client.main_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.main_view.Class.Tab;
import com.cybetec.client.main_view.activity.TabActivity;

public class WeMain2Fragment extends Fragment {
    /**
     * This string equals WeMainFragment.TAG, so setActiveFragmentTag records the same value for
     * both screens.
     */
    public static final String TAG       = "WeMainFragment";

    Button go_tab;
    TextView welcome_to_cybetec_message;

    public WeMain2Fragment() {
    }

    public static WeMain2Fragment newInstance() {
        WeMain2Fragment fragment = new WeMain2Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_we_main2, container, false);
        go_tab = (Button) view.findViewById(R.id.go_tab);
        welcome_to_cybetec_message = (TextView) view.findViewById(R.id.welcome_to_cybetec_message);
        TabActivity.collapse();
        // Html.fromHtml renders the markup in the string resource as styled text.
        welcome_to_cybetec_message.setText(Html.fromHtml(getString(R.string.features_info)));
        final Tab main = TabActivity.getMoreInfo();
        // A null result means there is no tab to open, so the button is hidden and no listener is
        // attached.
        if (main == null) {
            go_tab.setVisibility(View.GONE);
        } else {
            go_tab.setVisibility(View.VISIBLE);
            go_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabActivity.setContent(main);
                }
            });
        }
        TabActivity.setActiveFragmentTag(TAG);
        // Session state is read when the view is built, and only users without a session get the
        // root click that leads to login.
        if (!Cfg.userSession) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionCfg.goToLogin(getActivity(), getContext());
                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
