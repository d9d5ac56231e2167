/*
 * Hosts the app's screen: it sets the layout, installs the toolbar as the action bar, creates the
 * banner and shows MasterImageFragment in R.id.main_frame. The context, activity, banner and
 * fragment manager are kept in static fields. The static setFragment uses the static
 * fragmentManager, so it works only after onCreate has assigned it.
 */
package com.telnenor.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    public static Toolbar toolbar;
    public static Context context;
    public static Activity activity;
    public static Banner banner;

    public static FragmentManager fragmentManager;
    public static FragmentTransaction ft;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        ft = getSupportFragmentManager()
                .beginTransaction();
        fragmentManager=getSupportFragmentManager();
        context=this;
        activity=this;


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.banner_layout);
        // Created after setContentView, so Banner's findViewById calls resolve the ad views.
        banner=new Banner(activity);




        // Passing false keeps the first fragment off the back stack.
        setFragment(MasterImageFragment.newInstance(1), false);

        // The page is reset to 0 only when the image list exists and is empty. A null list leaves
        // it unchanged.
        if (Cfg.images!=null&&Cfg.images.size()==0)
            Cfg.page=0;

    }


    /**
     * When backtack is true, each existing back-stack entry is popped and then this transaction is
     * added. This leaves a single entry, so Back returns to the fragment shown before it. When
     * false, the fragment is replaced with no back-stack entry.
     */
    public static void setFragment(Fragment _tfrg, boolean backtack) {

        ft = fragmentManager.beginTransaction();
        ft.replace(R.id.main_frame, _tfrg);

        if (backtack == true) {
            try {
                int i = 0;
                // popBackStack is asynchronous, so the count stays fixed during the loop and one
                // pop is queued per existing entry, ahead of the commit below.
                while (i < fragmentManager.getBackStackEntryCount()) {
                    fragmentManager.popBackStack();
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ft.addToBackStack(null);
        }

        ft.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();



        return super.onOptionsItemSelected(item);
    }























}
