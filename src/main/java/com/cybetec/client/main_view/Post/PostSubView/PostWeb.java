/*
 * Binds a link preview card. The constructor takes the link item from a sub-item, finds the card's
 * views, routes every tap to one listener and then fills the views through setUi. setUi also
 * stores the preview image URL in the image field. goLink later passes that field with the link
 * URL to IntentCfg.showUrl, so a tap carries the image only after setUi has run.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.PostClasss.LinkItem;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;

import java.util.Locale;

public class PostWeb {
    public static final String TAG = "PostWeb";

    Long post_id;
    int where;
    Context context;
    LinkItem linkItem;
    ImageView post_image, post_image_action;
    TextView site_title, site_description, site_host;
    PercentRelativeLayout view;
    boolean isOriginApp;

    public PostWeb(Context _context, View _view, int _where, SubItem subItem, Long _post_id, boolean _isOriginApp) {
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        post_id = _post_id;
        // Only a type 30 sub-item supplies linkItem, and setUi and goLink read linkItem directly,
        // so the card expects that type.
        if (subItem.getType() == 30) {
            linkItem = subItem.getLinkItem();
        }
        post_image = (ImageView) _view.findViewById(R.id.web_image);
        post_image_action = (ImageView) _view.findViewById(R.id.web_image_action);
        view = (PercentRelativeLayout) _view.findViewById(R.id.main_line);
        site_title = (TextView) _view.findViewById(R.id.site_title);
        site_description = (TextView) _view.findViewById(R.id.site_description);
        site_host = (TextView) _view.findViewById(R.id.site_host);
        // The root view and all five child views share one listener, so a tap anywhere on the card
        // opens the link.
        _view.setOnClickListener(clickListener);
        post_image.setOnClickListener(clickListener);
        post_image_action.setOnClickListener(clickListener);
        site_title.setOnClickListener(clickListener);
        site_description.setOnClickListener(clickListener);
        site_host.setOnClickListener(clickListener);
        setUi();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goLink();
        }
    };
    String image = null;

    /**
     * Any exception here is printed and logged under TAG rather than thrown, including one from a
     * null link item. A tap that cannot open the link therefore does nothing visible.
     */
    public void goLink() {
        try {
            IntentCfg.showUrl(context, linkItem.getUrl(), image);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onClick: " + e.toString());
        }
    }

    /**
     * A text field shorter than a minimum length counts as missing and its view is hidden: title
     * and description need 5 characters, host needs 3. For example, a 4-character title hides the
     * title row.
     */
    public void setUi() {
        String title = linkItem.getTitle();
        String description = linkItem.getDescription();
        String host = linkItem.getHost();

        image = linkItem.getImage();
        try {
            if (title != null) {
                if (title.length() < 5) {
                    title = null;
                }
            }
        } catch (Exception e) {
            title = null;
            e.printStackTrace();
        }
        if (title == null) {
            site_title.setVisibility(View.GONE);
        } else {
            site_title.setVisibility(View.VISIBLE);
            site_title.setText(title);
        }
        try {
            if (description != null) {
                if (description.length() < 5) {
                    description = null;
                }
            }
        } catch (Exception e) {
            description = null;
            e.printStackTrace();
        }
        if (description == null) {
            site_description.setVisibility(View.GONE);
        } else {
            site_description.setVisibility(View.VISIBLE);
            site_description.setText(description);
        }
        try {
            if (host != null) {
                if (host.length() < 3) {
                    host = null;
                }
            }
        } catch (Exception e) {
            host = null;
            e.printStackTrace();
        }
        // Unlike title and description, the host row is always shown, and a missing or short host
        // falls back to the full link URL. Uri.parse finds no host in text without a scheme, so
        // getHost returns null, toUpperCase throws, and the catch also falls back to the URL.
        if (host == null) {
            site_host.setVisibility(View.VISIBLE);
            site_host.setText(linkItem.getUrl());
        } else {
            site_host.setVisibility(View.VISIBLE);
            try {
                site_host.setText(Uri.parse(host).getHost().toUpperCase(Locale.US));
            } catch (Exception e) {
                site_host.setText(linkItem.getUrl());
                e.printStackTrace();
            }
        }
        try {
            // The image URL has the same 5-character minimum; a shorter one is cleared, so goLink
            // also passes null for it.
            if (image != null) {
                if (image.length() < 5) {
                    image = null;
                }
            }
        } catch (Exception e) {
            image = null;
            e.printStackTrace();
        }
        // With no image the error drawable is set at once. Otherwise Glide shows the trans_16_16
        // placeholder while loading and the same error drawable if loading fails.
        if (image == null) {
            post_image.setImageResource(R.drawable.error_back);
        } else {
            Glide.with(context).load(image)
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_back)
                    .centerCrop()
                    .crossFade()
                    .into(post_image);
        }
    }
}
