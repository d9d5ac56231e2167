/*
 * Configures a NavigationView drawer from the session flags in Cfg and from optional click
 * listeners that the caller supplies. Callers set the listeners through the setters and then call
 * init(). init reads each listener once, hiding the matching menu item when it is null and
 * attaching it otherwise, so a listener set after init has no effect. When a profile session
 * exists, the header shows the profile name, slogan, avatar and cover. The logout item opens a
 * confirmation dialog that clears the session through Cfg and finishes the host activity.
 */
package com.cybetec.client.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.Cfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.explore_apps.ExploreAppsActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LeftNavigation {


    Context context;
    Activity activity;
    NavigationView navigationView;


    /**
     * The activity is finished on logout and is passed to Cfg.startExploreActivity, while the
     * context serves Glide, the dialog and resource lookups.
     */
    public LeftNavigation(Activity activity, Context context, NavigationView navigationView) {
        this.context = context;
        this.activity = activity;
        this.navigationView = navigationView;
    }

    public void setHeader(){
        // The layout must provide a header at index 0, and init also relies on it when it hides
        // the header.
        View header = navigationView.getHeaderView(0);

        TextView name = (TextView) header.findViewById(R.id.profil_name);
        TextView slogan = (TextView) header.findViewById(R.id.profil_slogan);
        ImageView avatar = (ImageView) header.findViewById(R.id.profil_avatar);
        ImageView cover = (ImageView) header.findViewById(R.id.profil_cover);
        ImageView changeProfil = (ImageView) header.findViewById(R.id.change_profil);

        // setHeader runs from init, so setChangeProfilClick must come before init or the change
        // icon stays hidden.
        if(changeProfilClick == null){
            changeProfil.setVisibility(View.GONE);
        }else {
            changeProfil.setOnClickListener(changeProfilClick);
        }

        name.setText(Cfg.getProfil().getName());
        slogan.setText(Cfg.getProfil().getSlogan());

        // The avatar is loaded at middle size and cropped to a circle, with the same person
        // drawable used while loading and on error.
        Glide.with(context).load(ImageUrl.getMiddle(Cfg.getProfil().getAvatar()))
                .placeholder(R.drawable.person_black).error(R.drawable.person_black)
                .centerCrop().crossFade().bitmapTransform(new CropCircleTransformation(context)).into(avatar);

        Glide.with(context).load(ImageUrl.getLarge(Cfg.getProfil().getCover())).placeholder(R.drawable.cover_back)
                .centerCrop().error(R.drawable.cover_back)
                .crossFade().into(cover);

    }
    /**
     * A null value in any of these listener fields means the matching header icon or menu item is
     * hidden rather than attached.
     */
    View.OnClickListener changeProfilClick = null;

    MenuItem.OnMenuItemClickListener openAppsActivty = null;
    MenuItem.OnMenuItemClickListener openNewAppActivty = null;
    MenuItem.OnMenuItemClickListener userSettings = null;


    public void init(){

        // Cfg.profilSession controls the header and the settings item, and Cfg.userSession
        // separately controls logout and the app group below.
        if(Cfg.profilSession){
            setHeader();

            if(userSettings == null){
                navigationView.getMenu().findItem(R.id.nav_user_settings).setVisible(false);
            }else {
                navigationView.getMenu().findItem(R.id.nav_user_settings).setOnMenuItemClickListener(userSettings);
            }

        }else {
            // Without a profile the whole header is hidden, so setHeader is never called and its
            // views are never filled.
            navigationView.getHeaderView(0).setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.nav_user_settings).setVisible(false);
        }

        if(Cfg.userSession){
            navigationView.getMenu().findItem(R.id.nav_logout).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem) {
                    logout();
                    // Returning false reports the click as not consumed, so the menu's normal item
                    // handling still runs.
                    return false;
                }
            });
        }else {
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
        }

        // The cybetec_config group stays visible only for a Cybetec app with a user session and
        // at least one of the two app listeners set.
        if (Cfg.isCybetec(context)){
            if(Cfg.userSession){

                // With neither app listener set, the whole cybetec_config group is hidden instead
                // of leaving an empty section.
                if(openAppsActivty == null && openNewAppActivty == null){
                    navigationView.getMenu().findItem(R.id.cybetec_config).setVisible(false);
                }else {

                    if(openAppsActivty == null){
                        navigationView.getMenu().findItem(R.id.nav_my_apps).setVisible(false);
                    }else {
                        navigationView.getMenu().findItem(R.id.nav_my_apps).setOnMenuItemClickListener(openAppsActivty);
                    }

                    if(openNewAppActivty == null){
                        navigationView.getMenu().findItem(R.id.nav_create_app).setVisible(false);
                    }else {
                        navigationView.getMenu().findItem(R.id.nav_create_app).setOnMenuItemClickListener(openNewAppActivty);
                    }

                    /////////////// todo => have app from cybetec cfg
                    if(Cfg.isCybetec(context)){

                        // The explore and following items open the same explore activity through
                        // Cfg, told apart by the ExploreAppsActivity mode constant.
                        navigationView.getMenu().findItem(R.id.nav_explore_apps).setVisible(true);
                        navigationView.getMenu().findItem(R.id.nav_explore_apps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem menuItem) {
                                Cfg.startExploreActivity(activity, ExploreAppsActivity.EXPLORE);
                                return false;
                            }
                        });

                        navigationView.getMenu().findItem(R.id.nav_user_following_apps).setVisible(true);
                        navigationView.getMenu().findItem(R.id.nav_user_following_apps).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final MenuItem menuItem) {
                                Cfg.startExploreActivity(activity, ExploreAppsActivity.FOLLOWING_APPS);
                                return false;
                            }
                        });
                    }else {
                        navigationView.getMenu().findItem(R.id.nav_explore_apps).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_user_following_apps).setVisible(false);
                    }

                }
            }else {
                // A Cybetec app without a user session shows none of the app items.
                navigationView.getMenu().findItem(R.id.cybetec_config).setVisible(false);
            }
        }else {
            navigationView.getMenu().findItem(R.id.cybetec_config).setVisible(false);
        }

    }

    /**
     * Only visibility changes here, since init attaches the logout listener only when
     * Cfg.userSession was true, so showing the item otherwise gives it no handler.
     */
    public void setLogoutVisible(boolean logout){
        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(logout);
    }

    public void logout(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.logout));
        alertDialog.setMessage(context.getResources().getString(R.string.are_you_logout));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.logout_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // The session is cleared before the host activity finishes, and the negative
                // button only closes the dialog.
                Cfg.logoutSession(context);
                activity.finish();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.logout_no),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * Swapping the view does not rerun init, so the new view stays unconfigured until init is
     * called again.
     */
    public void setNavigationView(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    public View.OnClickListener getChangeProfilClick() {
        return changeProfilClick;
    }

    public void setChangeProfilClick(View.OnClickListener changeProfilClick) {
        this.changeProfilClick = changeProfilClick;
    }

    public MenuItem.OnMenuItemClickListener getOpenAppsActivty() {
        return openAppsActivty;
    }

    public void setOpenAppsActivty(MenuItem.OnMenuItemClickListener openAppsActivty) {
        this.openAppsActivty = openAppsActivty;
    }

    public MenuItem.OnMenuItemClickListener getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(MenuItem.OnMenuItemClickListener userSettings) {
        this.userSettings = userSettings;
    }

    public MenuItem.OnMenuItemClickListener getOpenNewAppActivty() {
        return openNewAppActivty;
    }

    public void setOpenNewAppActivty(MenuItem.OnMenuItemClickListener openNewAppActivty) {
        this.openNewAppActivty = openNewAppActivty;
    }
}
