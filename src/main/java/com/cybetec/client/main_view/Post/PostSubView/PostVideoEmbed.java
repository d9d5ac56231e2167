/*
 * Shows a linked video as a preview card, with image, title, description and host, and routes taps
 * on any part of it. Only type-50 sub-items fill type and id_2 from the video item; for other
 * types both stay "none", so the listener's YouTube branch is not taken. A tap on a YouTube video
 * opens its URL when ApiCfg.useYoutubeApi() allows it. Otherwise, unless TabActivity.isShow() is
 * true, the tap opens the post in DASHBORD or COMMENTS, or the gallery in other contexts.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.ApiCfg;
import com.cybetec.client.IntentCfg;
import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.PostClasss.VideoUrlItem;
import com.cybetec.client.R;
import com.cybetec.client.helper.UrlHelper;
import com.cybetec.client.main_view.activity.TabActivity;

import java.util.Locale;

public class PostVideoEmbed {
    public static final String TAG = "PostVideoEmbed";
    ImageView post_image;
    ImageView post_image_action;
    TextView site_title;
    TextView site_description;
    TextView site_host;
    String type = "none";
    String id_2 = "none";
    /**
     * url is not reassigned here; its "none" is the text the host line falls back to.
     */
    String url = "none";

    Context context;
    int where;
    SubItem subItem;
    Long post_id;
    VideoUrlItem videoUrlItem;
    boolean isOriginApp;

    public PostVideoEmbed(Context _context, View _view, int _where, SubItem subItem, Long _post_id, boolean _isOriginApp) {
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        post_id = _post_id;
        this.subItem = subItem;

        videoUrlItem = subItem.getVideoUrlItem();

        post_image = (ImageView) _view.findViewById(R.id.web_image);
        post_image_action = (ImageView) _view.findViewById(R.id.web_image_action);
        site_title = (TextView) _view.findViewById(R.id.site_title);
        site_description = (TextView) _view.findViewById(R.id.site_description);
        site_host = (TextView) _view.findViewById(R.id.site_host);

        // The action image over the preview is made visible for every item.
        post_image_action.setVisibility(View.VISIBLE);


        if (subItem.getType() == 50) {
            type = subItem.getVideoUrlItem().getType();
            id_2 = subItem.getVideoUrlItem().getId();
        }

        // The preview image is cropped to fill the view, with a placeholder while loading and an
        // error drawable on failure.
        Glide.with(context)
                .load(videoUrlItem.getImage())
                .centerCrop()
                .placeholder(R.drawable.trans_16_16)
                .error(R.drawable.error_back)
                .centerCrop()
                .crossFade()
                .into(post_image);

        // <site_title> <site_description>
        if (videoUrlItem.getTitle() == null) {
            site_title.setVisibility(View.GONE);
        } else {
            site_title.setVisibility(View.VISIBLE);
            site_title.setText(videoUrlItem.getTitle());
        }

        if (videoUrlItem.getDescription() == null) {
            site_description.setVisibility(View.GONE);
        } else {
            // A blank description is treated the same as a missing one.
            if (videoUrlItem.getDescription().trim().length() == 0) {
                site_description.setVisibility(View.GONE);
            } else {
                site_description.setVisibility(View.VISIBLE);
                site_description.setText(videoUrlItem.getDescription());
            }
        }

        // With no URL the host line shows "none". A URL without a host part also shows "none".
        if (videoUrlItem.getUrl() == null) {
            site_host.setVisibility(View.VISIBLE);
            site_host.setText(url);
        } else {
            Uri uri = Uri.parse(videoUrlItem.getUrl());
            site_host.setVisibility(View.VISIBLE);
            String host = uri.getHost();
            // Upper-cased with Locale.US so the result does not depend on the device's language
            // settings.
            site_host.setText(host == null ? url : host.toUpperCase(Locale.US));
        }

        // clickListener is a field initializer, and Java runs those before the constructor body,
        // so it is already set when attached here. The whole card and each of its children share
        // it, whatever the value of isOriginApp.
        _view.setOnClickListener(clickListener);

        post_image.setOnClickListener(clickListener);
        post_image_action.setOnClickListener(clickListener);
        site_title.setOnClickListener(clickListener);
        site_description.setOnClickListener(clickListener);
        site_host.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The video id is turned into a URL by UrlHelper and opened through IntentCfg.
            if (type.equals("youtube") && ApiCfg.useYoutubeApi()) {
                String url = UrlHelper.youtubeVideoIdtoUrl(id_2);
                IntentCfg.showUrl(context, url);
            } else {

                if (!TabActivity.isShow()) {
                    if (where == PostSingular.DASHBORD || where == PostSingular.COMMENTS) {
                        TabActivity.showPost(post_id);
                    } else {
                        PostGson.showGalery(context, subItem.getId(), subItem.getType());
                    }
                }
            }
        }
    };
}
