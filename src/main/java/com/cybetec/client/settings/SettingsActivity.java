/*
 * Hosts a settings screen whose navigation drawer swaps section fragments into one frame and then
 * reports an outcome back to the launching screen. onCreate keeps the activity, context, intent
 * and info view in static fields so that static helpers such as setInfo, removeInfo and ok can
 * reach the live instance. It also resets the static result state and calls setUi, which builds
 * the profile header and opens the section named by the ITEM_ID extra. Any exit passes through
 * finish, which copies the subject and restart flag into the launching intent and returns it as
 * RESULT_OK.
 */
package com.cybetec.client.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.Cfg;
import com.cybetec.client.Codes;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.User.ProfilEditFragment;
import com.cybetec.client.profils.ProfilChangeActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SettingsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Extra key holding a drawer menu item id that chooses the first section; if the extra is
     * absent or 0, profile editing opens.
     */
    public static final String ITEM_ID="item_id";

    public static final String TAG="SettingsActivity";
    /**
     * These static references point to the most recent instance and are only valid after its
     * onCreate has run.
     */
    public static Activity activity;
    public static Context context;
    public static TextView info;
    /**
     * Sent back by finish as "restart_activity"; onCreate resets it to false.
     */
    public static boolean restartActivity=false;
    /**
     * The reason passed to ok, sent back as "subject_1"; it stays empty unless ok ran.
     */
    public static String subject="";

    DrawerLayout drawer;
    FragmentManager fragmentManager;
    NavigationView navigationView;
    Toolbar toolbar;
    /**
     * The launching intent. set reads ITEM_ID from it, and finish reuses it as the result intent.
     */
    public static Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context=this;
        activity=this;
        // Static fields outlive the instance, so values from an earlier visit are cleared before
        // this visit can return them.
        restartActivity=false;
        subject="";

        fragmentManager=getSupportFragmentManager();
        intent=getIntent();
        info = (TextView) findViewById(R.id.info);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must run after navigationView is assigned, because both the header and the initial
        // selection read it.
        setUi();
    }

    /**
     * Shows the message resource only when the user has no extra accounts and hides the banner
     * otherwise; it relies on info and context from onCreate.
     */
    public static void setInfo(int mes){
        if (Cfg.getUser().getExtraAccounts().size()==0) {
            info.setVisibility(View.VISIBLE);
            info.setText(context.getString(mes));
        }else {
            info.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every drawer selection so that a banner set by one section does not carry over to
     * the next.
     */
    public static void removeInfo(){
        info.setVisibility(View.GONE);
        info.setText("");
    }

    /**
     * Reads the saved ITEM_ID. For example, R.id.nav_session_history opens the session history
     * section and checks it, while 0 opens profile editing; a nonzero value must be an item id in
     * this menu.
     */
    public void set(){
        int position= intent.getIntExtra(ITEM_ID,0);
        if (position==0) {
            // The handler is called directly because setCheckedItem only highlights the item and
            // does not fire the selection listener.
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_profile_edit));
            navigationView.setCheckedItem(R.id.nav_profile_edit);
        }else {
            onNavigationItemSelected(navigationView.getMenu().findItem(position));
            navigationView.setCheckedItem(position);
        }
    }

    /**
     * replace removes whatever fragment was in the frame before adding this one; a null fragment
     * leaves the frame unchanged.
     */
    public void setFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.settings_frame, fragment)
                    .commit();
        }
    }

    /**
     * Also called again after a profile change, which rebuilds the header and reopens the section
     * from the original ITEM_ID.
     */
    public void setUi(){
        setHeader();
        set();
    }

    public void setTitle(String title){
        toolbar.setTitle(title);
    }

    /**
     * Static so that fragments and the logout dialog can close the screen with a reason. The
     * subject must be stored before finish, because finish reads it.
     */
    public static void ok(String _subject){
        Log.d(TAG, "ok: "+_subject);
        subject=_subject;
        activity.finish();
    }
    @Override
    public void finish(){
        Log.d(TAG, "finish: ");
        // Because the launching intent is reused, the caller receives its own extras, such as
        // ITEM_ID, alongside these two.
        Intent result=intent;
        result.putExtra("subject_1",subject);
        result.putExtra("restart_activity",restartActivity);
        // RESULT_OK is set on every exit path, including the back button, because the framework's
        // back handling also ends in finish.
        activity.setResult(RESULT_OK,result);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Log.d(TAG, "onActivityResult: "+requestCode);
            // Only a successful return from the profile switcher started in setHeader matches this
            // request code; any other result is ignored.
            if(resultCode == RESULT_OK && requestCode==Codes.PROFILE_CHANGE_FROM_SETTINGS){
                setUi();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase){
        // Wraps the base context before any resources are loaded, so this screen's strings and
        // layouts resolve through MyContextWrapper's wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    public void setHeader(){
        // Index 0 is the NavigationView's first header view, which holds the profile views looked
        // up below.
        View header = navigationView.getHeaderView(0);
        TextView name = (TextView) header.findViewById(R.id.profil_name);
        TextView slogan=(TextView) header.findViewById(R.id.profil_slogan);
        ImageView avatar = (ImageView) header.findViewById(R.id.profil_avatar);
        ImageView cover = (ImageView) header.findViewById(R.id.profil_cover);
        ImageView changeProfil=(ImageView) header.findViewById(R.id.change_profil);
        changeProfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context,ProfilChangeActivity.class);
                // Started for a result with PROFILE_CHANGE_FROM_SETTINGS, which onActivityResult
                // matches in order to refresh the screen.
                activity.startActivityForResult(intent,Codes.PROFILE_CHANGE_FROM_SETTINGS);
            }
        });
        name.setText(Cfg.getProfil().getName());
        slogan.setText(Cfg.getProfil().getSlogan());
        // The avatar loads at middle size with a circular crop and uses the same person icon while
        // loading and on failure. The cover below loads at large size with the cover_back image.
        Glide
                .with(context)
                .load(ImageUrl.getMiddle(Cfg.getProfil().getAvatar()))
                .placeholder(R.drawable.person_black)
                .error(R.drawable.person_black)
                .centerCrop()
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(avatar);
        Glide.with(context)
                .load(ImageUrl.getLarge(Cfg.getProfil().getCover()))
                .placeholder(R.drawable.cover_back)
                .fitCenter()
                .error(R.drawable.cover_back)
                .crossFade()
                .into(cover);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes the drawer; with it closed, back leaves the
        // screen through finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays null for logout and for any id not handled below.
        Fragment fragment=null;
        removeInfo();
        if (id == R.id.nav_profile_edit) {
            fragment = ProfilEditFragment.newInstance();
        } else if (id == R.id.nav_account_merge) {
            fragment = UserWebConfigFragment.newInstance();
        } else if (id == R.id.nav_session_history) {
            fragment = UserDeviceFragment.newInstance();
        } else if (id == R.id.language_settings) {
            // Language settings opens LanguageFragment with newInstance(true).
            fragment=LanguageFragment.newInstance(true);
        }

        // With no fragment, logout opens a confirmation dialog; any other unhandled id leaves the
        // title and frame unchanged and only closes the drawer.
        if (fragment==null){
          if (id==R.id.nav_logout){
              logout();
          }
        }else {
            setTitle(item.getTitle());
            setFragment(fragment);
        }

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    /**
     * Confirming calls ok("logout"), which finishes with subject "logout". Declining only
     * dismisses the dialog and leaves the screen and result state as they were.
     */
    public void logout(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.logout));
        alertDialog.setMessage(context.getResources().getString(R.string.are_you_logout));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.logout_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ok("logout");
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.logout_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
