/*
 * Shows a how-to picker. tab builds an AlertDialog whose list items come from tabsTitle, and
 * tapping an item opens the entry at the same index of tabsUrl through IntentCfg.showUrl. The two
 * arrays are matched purely by position, so both must keep the same length and order; each has 14
 * entries. Titles are read from string resources on each call, while the links are fixed strings.
 */
package com.cybetec.client;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class HelperCfg {
    /**
     * The click listener captures this same context and reuses it to open the chosen link, so one
     * context both shows the dialog and launches the URL.
     */
    public static void tab(final Context context) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.how_to_do)
                .setItems(tabsTitle(context), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index: tapping the third title gives which ==
                        // 2 and opens the third link in tabsUrl.
                        IntentCfg.showUrl(context, tabsUrl()[which]);
                    }
                });
        builder.show();
    }

    /**
     * This order is the order shown in the dialog and must match tabsUrl index for index. A new
     * array is built on every call.
     */
    public static String[] tabsTitle(Context context) {


        String[] values = new String[]{
                context.getString(R.string.how_to_creating_post),
                context.getString(R.string.how_to_creating_time_line),
                context.getString(R.string.how_to_creating_special_menu),
                context.getString(R.string.how_to_move_tab_other_menu),
                context.getString(R.string.how_to_use_category_in_tabs),
                context.getString(R.string.how_to_creating_page_tab),
                context.getString(R.string.how_to_creating_container_tab),
                context.getString(R.string.how_to_creating_menu_tab),
                context.getString(R.string.how_to_using_slider_on_page_tab),
                context.getString(R.string.how_to_using_right_menu),
                context.getString(R.string.how_to_using_rss_wordpress),
                context.getString(R.string.how_to_using_rss_youtube),
                context.getString(R.string.how_to_creating_web_page),
                context.getString(R.string.how_to_set_landing_page)
        };
        return values;
    }

    /**
     * The trailing comma after the last entry is allowed in a Java array initializer and adds no
     * element, so the array still has 14 entries.
     */
    public static String[] tabsUrl() {
        String[] values = new String[]{

                "https://www.youtube.com/watch?v=hWS-CURNonU",
                "https://www.youtube.com/watch?v=wzafCxZWni8",
                "https://www.youtube.com/watch?v=NssfcLN6kNg",
                "https://www.youtube.com/watch?v=IsAd3sZ5QwE",
                "https://www.youtube.com/watch?v=kFYDAdbU7gA",
                "https://www.youtube.com/watch?v=TaswCjFQZoI",
                "https://www.youtube.com/watch?v=Q6OaGsWUo-A",
                "https://www.youtube.com/watch?v=cjDpxxpHFLE",
                "https://www.youtube.com/watch?v=RrWST4NSPEk",
                "https://www.youtube.com/watch?v=HSupjl24CPE",
                "https://www.youtube.com/watch?v=i9EK2B_uSsU",
                "https://www.youtube.com/watch?v=sj8IguQMnvo",
                "https://www.youtube.com/watch?v=huJUCjFXCFU",
                "https://www.youtube.com/watch?v=n9sU37m0QKg",

        };
        return values;
    }
}
