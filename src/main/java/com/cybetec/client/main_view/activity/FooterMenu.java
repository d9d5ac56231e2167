/*
 * Describes one footer menu entry: a tag string that picks its icon and label resources, a count,
 * a sort order, and click and long-click listeners. Both constructors store the tag and listeners
 * and then call init, which maps the tag to resources. compareTo sorts entries by descending
 * order, so the highest order comes first.
 */
package com.cybetec.client.main_view.activity;

import android.view.View;

import com.cybetec.client.Cfg;
import com.cybetec.client.R;

public class FooterMenu implements Comparable<FooterMenu> {
    /**
     * These are the tag values that init matches with equals to choose resources.
     */
    public static final String NEW_APP = "new_app";
    public static final String MY_APPS = "my_apps";
    public static final String CYBETEC_MAIN_PAGE = "cybetec_main_page";
    public static final String EXPLORE_APPS = "explore_apps";
    public static final String FOLLOWING_APPS = "following_apps";
    public static final String NEW_PUBLISHER = "new_publisher";
    public static final String SHOW_MODERATION = "show_moderation";


    public static final String AUTO_POST = "auto_post";
    public static final String NEW_POST = "new_post";
    public static final String CACHE_CLEAR = "cache_clear";
    public static final String ACCOUNT_CHANGE = "accoun_change";
    public static final String SETTINGS = "settings";
    public static final String SHOW_PROFILE = "show_profile";
    public static final String NOTIFACTIONS = "notifactions";
    public static final String MESSAGES = "messages";
    public static final String SEARCH = "search";
    /**
     * NULL has no branch in init, so an entry with this tag keeps icon and string resource 0.
     */
    public static final String NULL = "null";
    public static final String UP_ARROW = "up_arrow";
    public static final String GO_HOME = "go_home";
    public static final String COLLAPSE = "collapse";

    /**
     * icon and string_2 hold resource ids and stay 0 until init or a setter assigns one. order is
     * the sort key read by compareTo and also starts at 0.
     */
    int icon = 0;
    int string_2 = 0;
    int order = 0;
    int count = 0;
    String tag;
    View.OnClickListener onClickListener = null;
    View.OnLongClickListener onLongClickListener = null;

    @Override
    public int compareTo(FooterMenu f) {
        // Returns 1 when this order is lower, so sorting puts higher orders first. For example,
        // entries with orders 1, 5 and 3 sort as 5, 3, 1, and equal orders compare as 0.
        return this.getOrder() < (f.getOrder()) ? 1 : this.getOrder() > (f.getOrder()) ? -1 : 0;
    }

    /**
     * Leaves the long-click listener null. The tag must be non-null because init calls equals on
     * it.
     */
    public FooterMenu(String t, View.OnClickListener _onClickListener) {
        tag = t;
        onClickListener = _onClickListener;
        onLongClickListener = null;
        init();
    }

    public FooterMenu(String t, View.OnClickListener _onClickListener, View.OnLongClickListener _onLongClickListener) {
        tag = t;
        onClickListener = _onClickListener;
        onLongClickListener = _onLongClickListener;
        init();
    }

    /**
     * Resets count to 0 before matching, so only the notification and message tags get a non-zero
     * count. icon and string_2 are not reset, so calling init again after setTag with an unmatched
     * tag keeps the previous resources.
     */
    public void init() {
        count = 0;
        if (tag.equals(UP_ARROW)) {
            icon = R.drawable.up_arrow;
            string_2 = R.string.up_arrow;
        } else if (tag.equals(COLLAPSE)) {
            icon = R.drawable.smaller;
            string_2 = R.string.smaller;
        } else if (tag.equals(GO_HOME)) {
            icon = R.drawable.home_white;
            string_2 = R.string.go_home;
        } else if (tag.equals(NEW_POST)) {
            icon = R.drawable.add_white;
            string_2 = R.string.new_post;
        } else if (tag.equals(AUTO_POST)) {
            icon = R.drawable.add_white;
            string_2 = R.string.auto_post;
        } else if (tag.equals(SHOW_PROFILE)) {
            icon = R.drawable.person_white;
            string_2 = R.string.go_profil;
        } else if (tag.equals(NOTIFACTIONS)) {
            icon = R.drawable.notifaction_white;
            string_2 = R.string.go_notifaction;
            // The count is read from Cfg.userNotifactions once, when init runs; afterwards it
            // changes only through setCount or another init call.
            count = Cfg.userNotifactions.getNotifactionCount();
        } else if (tag.equals(MESSAGES)) {
            icon = R.drawable.message_white;
            string_2 = R.string.go_message;
            count = Cfg.userNotifactions.getMessageCount();
        } else if (tag.equals(ACCOUNT_CHANGE)) {
            icon = R.drawable.account_change_white;
            string_2 = R.string.account_change;
        } else if (tag.equals(CACHE_CLEAR)) {
            icon = R.drawable.clear_white;
            string_2 = R.string.clear_all;
        } else if (tag.equals(SETTINGS)) {
            icon = R.drawable.settings_white;
            string_2 = R.string.action_settings;
        } else if (tag.equals(SEARCH)) {
            icon = R.drawable.search_white;
            string_2 = R.string.search;
        } else if (tag.equals(NEW_APP)) {
            icon = R.drawable.add_white;
            string_2 = R.string.new_app;
        } else if (tag.equals(MY_APPS)) {
            icon = R.drawable.add_app_white;
            string_2 = R.string.my_apps;
        } else if (tag.equals(EXPLORE_APPS)) {
            icon = R.drawable.add_app_white;
            string_2 = R.string.explore_apps;
        } else if (tag.equals(FOLLOWING_APPS)) {
            icon = R.drawable.add_app_white;
            string_2 = R.string.user_following_apps;
        } else if (tag.equals(CYBETEC_MAIN_PAGE)) {
            icon = R.drawable.we_icon;
            string_2 = R.string.cybetec;
        } else if (tag.equals(NEW_PUBLISHER)) {
            icon = R.drawable.add_white;
            string_2 = R.string.create_new_publisher;
        } else if (tag.equals(SHOW_MODERATION)) {
            icon = R.drawable.lock_open;
            string_2 = R.string.show_moderation_post_title;
        }
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * Returns the label's string resource id, not the text, so resolving it needs a Context.
     */
    public int getString() {
        return string_2;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
