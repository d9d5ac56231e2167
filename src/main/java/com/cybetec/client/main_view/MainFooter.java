package com.cybetec.client.main_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cybetec.client.AppCfg;
import com.cybetec.client.Cfg;
import com.cybetec.client.Cook;
import com.cybetec.client.NewClass.ProfilType;
import com.cybetec.client.R;
import com.cybetec.client.SessionCfg;
import com.cybetec.client.UiCfg;
import com.cybetec.client.UserNotifactions;
import com.cybetec.client.automatic.AutoPostActivity;
import com.cybetec.client.conversations.ConversationsFragment;
import com.cybetec.client.explore_apps.ExploreAppsActivity;
import com.cybetec.client.main_view.Post.ContainerListFragment;
import com.cybetec.client.main_view.Post.PostFragment;
import com.cybetec.client.main_view.Post.PostListFragment;
import com.cybetec.client.main_view.activity.FooterMenu;
import com.cybetec.client.main_view.activity.TabActivity;
import com.cybetec.client.norrevex.Connection;
import com.cybetec.client.norrevex.LoopjPost;
import com.cybetec.client.notifaction.NotifactionListFragment;
import com.cybetec.client.search.SearchFragment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Horizontal footer bar of menu buttons. Items are only built once setActivity is called; before
 * that the list is empty and there is no adapter.
 */
public class MainFooter extends RecyclerView {
    private static final String TAG = "MainFooter";
    private Context context = null;
    private Activity activity = null;

    private FabMenuAdapter fabMenuAdapter;
    private List<FooterMenu> fabMenus = new ArrayList<>() ;

    public MainFooter(Context context) {
        super(context);
        init();
    }

    public MainFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds the whole footer every call: a new item list, layout manager and adapter, then a
     * notification fetch. Call this before getUserNotifactions, because that method refreshes the
     * adapter created here.
     */
    public void setActivity(Activity activity) {
        Log.d(TAG, "setActivity: ");

        this.activity = activity;
        setMainView();
    }
    void init() {
        Log.d(TAG, "init: ");
        context = getContext();
    }

    /**
     * Set only between an animation's start and end callbacks. Calls to setVisible during that
     * window are dropped rather than queued.
     */
    private boolean animationIsRun = false;
    /**
     * Slides the footer down by its own height and fades it out, or reverses that. Each branch
     * runs only from the opposite visibility state, so repeated calls with the same value do
     * nothing.
     */
    public void setVisible(boolean visible){
        Log.d(TAG, "setVisible: "+animationIsRun);
        if (animationIsRun)
            return;
        if(visible){
            if (getVisibility() == GONE) {
                animate()
                        .translationYBy(getHeight())
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                clearAnimation();
                                animationIsRun = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animationIsRun = true;
                                Log.d(TAG, "onAnimationStart: VISIBLE");
                                // Made visible when the slide-in starts, so the view is on screen
                                // for the whole 300 ms animation.
                                setVisibility(VISIBLE);
                            }
                        });
            }
        }else {
            if (getVisibility() == VISIBLE) {

                animate()
                        .translationYBy(0f)
                        .translationY(getHeight())
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                clearAnimation();
                                Log.d(TAG, "onAnimationEnd: GONE");
                                // GONE is set only after the slide-out ends. Setting it earlier
                                // would hide the view before the animation could be seen.
                                setVisibility(GONE);
                                animationIsRun = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                animationIsRun = true;

                            }
                        });
            }
        }
    }

    private void setMainView() {
        Log.d(TAG, "setMainView: ");
        // The old list is discarded, so orders and counts from a previous setActivity call do not
        // carry over.
        fabMenus = new ArrayList<>();
        fabMenus.clear();

        fabMenus.addAll(ortakFabs());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        fabMenuAdapter = new FabMenuAdapter();
        setAdapter(fabMenuAdapter);
        // Orders must be applied and sorted before the first layout; otherwise items appear in the
        // order they were added.
        fabMenuNotifyDataSetChanged();
        // Shows the current Cfg.userNotifactions counts at once; the server reply refreshes them
        // later if it arrives.
        getUserNotifactions();
    }

    /**
     * Does nothing until setMainView has created the adapter, so a late network reply cannot touch
     * a footer that was never set up.
     */
    public void mainFooterSync(){
        if(fabMenuAdapter != null){
            fabMenuNotifyDataSetChanged();
        }
    }

    /**
     * Refreshes first with the counts already held, then asks the server for new ones only when
     * there is a context, a profil session and a connection. With no connection, only the local
     * refresh happens.
     */
    public void getUserNotifactions() {
        fabMenuNotifyDataSetChanged();
        if (context == null)
            return;
        if (!Cfg.profilSession) {
            return;
        }

        LoopjPost loopjPost = Cook.profil();
        RequestParams params = new RequestParams();
        if (ProfilType.isAdmin()) {
            // Sent as the strings "true"/"false", not as a boolean.
            params.put("is_admin", "true");
        } else {
            params.put("is_admin", "false");
        }
        if (Connection.Connection(context)) {
            loopjPost.get("http://api.example/api/getUserNotifactions", params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.i(TAG, response.toString());
                    try {
                        Log.i(TAG, "refreshUserNotifactions response.toString() = " + response.toString());
                        GsonBuilder builder = new GsonBuilder();
                        // Dates in the reply are parsed with this pattern, e.g. "3/7/21 09:05 PM".
                        // A reply that does not parse is caught below, and the previous
                        // Cfg.userNotifactions stays in place.
                        builder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = builder.create();
                        Cfg.userNotifactions = gson.fromJson(response.toString(), UserNotifactions.class);
                        // Re-sorts the footer so items with new counts move to their raised order.
                        mainFooterSync();

                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: catch "+e.toString());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }
            });
        }
    }

    /**
     * Gives each item an order from its tag, session and unread counts, then sorts the list and
     * redraws. Needs fabMenuAdapter and Cfg.userNotifactions to be non-null. Tags not matched here
     * keep the order FooterMenu already holds.
     */
    private void fabMenuNotifyDataSetChanged() {
        for (int i = 0; i < fabMenus.size(); i++) {
            if (fabMenus.get(i).getTag().equals("go_home")) {
                fabMenus.get(i).setOrder(40);
            } else if (fabMenus.get(i).getTag().equals("cybetec_main_page")) {
                // App items only exist when isCybetec is true (see ortakFabs), so there is
                // nothing to order otherwise.
                if (Cfg.isCybetec(context)) {
                    if (!AppCfg.isOriginApp()) {
                        fabMenus.get(i).setOrder(50);
                    }else {
                        fabMenus.get(i).setOrder(-1);
                    }
                }
            } else if (fabMenus.get(i).getTag().equals("my_apps")) {
                if (Cfg.isCybetec(context)) {
                    if (AppCfg.isOriginApp()) {
                        // App items get 26–29 in the origin app and 6–9 elsewhere, e.g. my_apps is
                        // 29 or 9.
                        fabMenus.get(i).setOrder(29);
                    } else {
                        fabMenus.get(i).setOrder(9);
                    }
                }
            } else if (fabMenus.get(i).getTag().equals("explore_apps")) {
                if (Cfg.isCybetec(context)) {
                    if (AppCfg.isOriginApp()) {
                        fabMenus.get(i).setOrder(28);
                    } else {
                        fabMenus.get(i).setOrder(8);
                    }
                }
            } else if (fabMenus.get(i).getTag().equals("following_apps")) {
                if (Cfg.isCybetec(context)) {
                    if (AppCfg.isOriginApp()) {
                        fabMenus.get(i).setOrder(27);
                    } else {
                        fabMenus.get(i).setOrder(7);
                    }
                }
            } else if (fabMenus.get(i).getTag().equals("new_app")) {
                if (Cfg.isCybetec(context)) {
                    if (AppCfg.isOriginApp()) {
                        fabMenus.get(i).setOrder(26);
                    } else {
                        fabMenus.get(i).setOrder(6);
                    }
                }
            } else if (fabMenus.get(i).getTag().equals("new_post")) {
                fabMenus.get(i).setOrder(39);
            } else if (fabMenus.get(i).getTag().equals("auto_post")) {
                fabMenus.get(i).setOrder(38);
            } else if (fabMenus.get(i).getTag().equals("show_profile")) {
                fabMenus.get(i).setOrder(37);
            } else if (fabMenus.get(i).getTag().equals("accoun_change")) {
                fabMenus.get(i).setOrder(36);
            } else if (fabMenus.get(i).getTag().equals("new_publisher")) {
                fabMenus.get(i).setOrder(35);
            }

            // This chain is separate from the one above; its tags do not overlap with those.
            if (fabMenus.get(i).getTag().equals("show_moderation")) {
                // Badge items move up when they have something unread: moderation goes 30→50,
                // notifactions 33→49, messages 32→48. Moderation at 50 ties with
                // cybetec_main_page at 50 outside the origin app.
                if (Cfg.userNotifactions.getModerationListCount() > 0) {
                    fabMenus.get(i).setOrder(50);
                } else {
                    fabMenus.get(i).setOrder(30);
                }

                // The count is stored even when it is 0; the adapter hides the badge for 0.
                fabMenus.get(i).setCount(Cfg.userNotifactions.getModerationListCount());
            } else if (fabMenus.get(i).getTag().equals("notifactions")) {
                if (Cfg.userNotifactions.getNotifactionCount() > 0) {
                    fabMenus.get(i).setOrder(49);
                } else {
                    fabMenus.get(i).setOrder(33);
                }

                fabMenus.get(i).setCount(Cfg.userNotifactions.getNotifactionCount());
            } else if (fabMenus.get(i).getTag().equals("messages")) {
                if (Cfg.userNotifactions.getMessageCount() > 0) {
                    fabMenus.get(i).setOrder(48);
                } else {
                    fabMenus.get(i).setOrder(32);
                }

                fabMenus.get(i).setCount(Cfg.userNotifactions.getMessageCount());
            }

            // Without a profil session, search, settings and cache_clear get -1. Nothing in this
            // method raises them again; only a fresh list from setActivity does.
            if (!Cfg.profilSession) {
                if (fabMenus.get(i).getTag().equals("search")) {
                    fabMenus.get(i).setOrder(-1);
                } else if (fabMenus.get(i).getTag().equals("settings")) {
                    fabMenus.get(i).setOrder(-1);
                } else if (fabMenus.get(i).getTag().equals("cache_clear")) {
                    fabMenus.get(i).setOrder(-1);
                }
            }
            if (fabMenus.get(i).getTag().equals("cybetec_main_page"))
                Log.d(TAG, "fabMenuNotifyDataSetChanged: CYBETEC_MAIN_PAGE " + fabMenus.get(i).getOrder());
        }
        // Uses FooterMenu's own comparison on the orders set above.
        Collections.sort(fabMenus);
        fabMenuAdapter.notifyDataSetChanged();
        Log.d(TAG, "fabMenuNotifyDataSetChanged: " + fabMenuAdapter.getItemCount());
    }

    private class FabMenuAdapter extends RecyclerView.Adapter<FabMenuAdapter.ViewHolder> {

        public FabMenuAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fab_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final FooterMenu data = fabMenus.get(position);
            try {
                // A label resource of 0 means the item has no text.
                if(data.getString() == 0){
                    holder.menu_name.setVisibility(GONE);
                }else {
                    holder.menu_name.setText(context.getString(data.getString()));
                    holder.menu_name.setVisibility(UiCfg.mainFooterText);
                }

                // Matches the literal tag "null", not a null reference.
                if (data.getTag().equals("null")) {
                    holder.background.setVisibility(GONE);
                    holder.fab.setVisibility(GONE);
                    holder.count.setVisibility(GONE);
                } else {
                    holder.background.setVisibility(VISIBLE);
                    holder.fab.setImageResource(data.getIcon());
                    if (data.getCount() == 0) {
                        holder.count.setVisibility(GONE);
                    } else {
                        holder.count.setVisibility(VISIBLE);
                        holder.count.setText(String.valueOf(data.getCount()));
                    }

                    // Listeners are only assigned when present, so a recycled view keeps the
                    // listener it already had.
                    if (data.getOnClickListener() != null) {
                        holder.mView.setOnClickListener(data.getOnClickListener());
                    }
                    if (data.getOnLongClickListener() != null) {
                        holder.mView.setOnLongClickListener(data.getOnLongClickListener());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onBindViewHolder: error " + data.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return fabMenus.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView count;
            public final TextView menu_name;
            public final ImageView fab;
            public final RelativeLayout background;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                fab = (ImageView) view.findViewById(R.id.fab_item);
                count = (TextView) view.findViewById(R.id.count);
                menu_name = (TextView) view.findViewById(R.id.menu_name);
                background = (RelativeLayout) view.findViewById(R.id.background);
            }

        }
    }

    /**
     * Builds the footer items; their positions come from fabMenuNotifyDataSetChanged. Handlers
     * that call SessionCfg.goToLogin stop when it returns true. The handlers use the activity
     * field, which setActivity sets before this runs.
     */
    private List<FooterMenu> ortakFabs() {
        List<FooterMenu> fabs = new ArrayList<>();

        // The app-related buttons exist only when Cfg.isCybetec is true.
        if (Cfg.isCybetec(context)) {
            fabs.add(new FooterMenu("cybetec_main_page", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current screen is finished before the app restart is started.
                    activity.finish();
                    Cfg.restartApp(context);
                }
            }));
            fabs.add(new FooterMenu("new_app", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SessionCfg.goToLogin(activity,context))
                        return;
                    Cfg.startNewAppActivity(activity);
                }
            }));
            fabs.add(new FooterMenu("my_apps", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SessionCfg.goToLogin(activity,context))
                        return;
                    Cfg.startAppsActivity(activity);
                }
            }));
            fabs.add(new FooterMenu("explore_apps", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Cfg.startExploreActivity(activity, ExploreAppsActivity.EXPLORE);
                }
            }));
            fabs.add(new FooterMenu("following_apps", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SessionCfg.goToLogin(activity,context))
                        return;
                    Cfg.startExploreActivity(activity, ExploreAppsActivity.FOLLOWING_APPS);
                }
            }));
        }

        // Needs both a user session and the admin profil type.
        if (Cfg.userSession && ProfilType.isAdmin()) {
            fabs.add(new FooterMenu("show_moderation", new OnClickListener() {
                @Override
                public void onClick(View v) {

                    TabActivity.showModerationPosts();
                }
            }));
        }

        fabs.add(new FooterMenu("go_home", new OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity.goHome();
            }
        }));
        fabs.add(new FooterMenu("notifactions", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.setFragment(NotifactionListFragment.newInstance());
            }
        }));
        fabs.add(new FooterMenu("messages", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.setFragment(ConversationsFragment.newInstance());
            }
        }));
        fabs.add(new FooterMenu("show_profile", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.showProfile(Cfg.getProfil().getId());
            }
        }));
        fabs.add(new FooterMenu("new_post", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.newPostClick();
            }
        }));

        // Added only for profil types that may send auto posts. Tapping it still shows a toast
        // instead of opening the screen when isShareNewPost is false.
        if (ProfilType.isSendAutoPost()) {
            fabs.add(new FooterMenu("auto_post", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(SessionCfg.goToLogin(activity,context))
                        return;

                    if (!Cfg.isShareNewPost()) {
                        Toast.makeText(context, context.getString(R.string.share_permis_info), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, AutoPostActivity.class);
                        context.startActivity(intent);
                    }
                }
            }));
        }
        // This and new_publisher run the same action and differ only by tag.
        fabs.add(new FooterMenu("accoun_change", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.goProfilChange(true);
            }
        }));
        fabs.add(new FooterMenu("new_publisher", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.goProfilChange(true);
            }
        }));
        fabs.add(new FooterMenu("up_arrow", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls up only in these three fragments; any other active fragment tag, or
                // none, ignores the tap.
                if (TabActivity.activeFragmentTag != null) {
                    if (TabActivity.activeFragmentTag.equals("PostFragment"))
                        PostFragment.goUp();
                    else if (TabActivity.activeFragmentTag.equals("PostListFragment"))
                        PostListFragment.goUp();
                    else if (TabActivity.activeFragmentTag.equals("ContainerListFragment"))
                        ContainerListFragment.goUp();
                }
            }
        }));

        fabs.add(new FooterMenu("collapse", new OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity.collapseAll();
            }
        }));

        fabs.add(new FooterMenu("search", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.setFragment(SearchFragment.newInstance());
            }
        }));

        fabs.add(new FooterMenu("settings", new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(SessionCfg.goToLogin(activity,context))
                    return;
                TabActivity.goSettings();
            }
        }));

        fabs.add(new FooterMenu("cache_clear", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache, then tells the user, then returns to home.
                TabActivity.deleteAllCache();
                Toast.makeText(context, context.getString(R.string.clear_all_cache), Toast.LENGTH_SHORT).show();
                TabActivity.goHome();
            }
        }));

        Log.d(TAG, "ortakFabs: " + fabs.size());
        return fabs;
    }
}
