/*
 * Landing fragment whose title, button text and message depend on Cfg.userSession. Logged-in users
 * see how many more apps they still need to follow, and others see a login prompt. setView fills
 * the screen from onCreateView and again from onResume. One shared listener on the message, the
 * root view and the button sends the user to login or to the follow-apps screen.
 */
package com.cybetec.client.main_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.main_view.activity.TabActivity;

public class WeMainFragment extends Fragment {
    public static final String TAG       = "WeMainFragment";

    Button go;
    TextView message, title;

    public WeMainFragment() {
    }
    /**
     * Null until onCreateView runs. setView is public and checks this field so that it can be
     * called before a view exists.
     */
    View view = null;
    public static WeMainFragment newInstance() {
        WeMainFragment fragment = new WeMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_we_main, container, false);
        go   = (Button) view.findViewById(R.id.go);
        setView();
        return view;
    }
    /**
     * The session is checked at click time rather than at bind time, so a listener bound earlier
     * still follows the current login state.
     */
    public View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Cfg.userSession) {
                SessionCfg.goToLogin(getActivity(), getContext());
            } else {
                Cfg.startFollowAppActivity(getActivity());
            }
        }
    };
    public void setView(){
        // The tag is registered even when there is no view yet; only the view updates wait for the
        // null check.
        TabActivity.setActiveFragmentTag(TAG);
        if (view != null) {
            TabActivity.collapse();
            title = (TextView) view.findViewById(R.id.title);
            message = (TextView) view.findViewById(R.id.message);
            String msg;
            if (Cfg.userSession) {
                title.setText(getString(R.string.app_name));
                go.setText(getString(R.string.follow_apps_activity));
                // The count shown is minFollowingCount minus userFollowingCount, so a minimum of 5
                // with 2 followed shows 3. It is not clamped and can be 0 or negative.
                msg = getString(R.string.welcome_to_cybetec_message_2, String.valueOf(Cfg.minFollowingCount.intValue() - Cfg.userFollowingCount.intValue()));
            } else {
                title.setText(getString(R.string.welcome_to_cybetec_title));
                go.setText(getString(R.string.login));
                msg = getString(R.string.welcome_to_cybetec_message);
            }

            message.setText(msg);
            message.setOnClickListener(click);
            view.setOnClickListener(click);
            go.setOnClickListener(click);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-running setView on resume refreshes the texts after the user returns from login or
        // the follow screen. On first display it therefore runs twice.
        setView();
    }
}
