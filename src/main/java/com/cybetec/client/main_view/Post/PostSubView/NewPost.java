/*
 * Sets up the prompt view for writing a new post, based on whether a profile is loaded in Cfg.
 * With no profile, the avatar is hidden and a no-session message is shown. With a profile, the
 * text includes the profile name and the avatar image is loaded. A tap anywhere on the view calls
 * TabActivity.newPostClick().
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybetec.client.Cfg;
import com.cybetec.client.ImageUrl;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

public class NewPost {
    public static final String TAG = "NewPost";
    Context context;
    public final ImageView icon;
    public final TextView info;
    public NewPost(Context context,View _view) {
        this.context=context;
        icon= (ImageView) _view.findViewById(R.id.icon);
        info= (TextView) _view.findViewById(R.id.info);

        String inf;
        // A null profile counts as having no session, so there is no avatar URL or name to show.
        if (Cfg.getProfil()==null){
            icon.setVisibility(View.GONE);
            inf=context.getString(R.string.new_post_view_info_no_session)
            ;
        }else {
            icon.setVisibility(View.VISIBLE);
            inf=context.getString(R.string.new_post_view_info_yes_session,Cfg.getProfil().getName())
            ;
            // Glide loads the middle-size avatar URL into the icon, showing the small placeholder
            // while it loads and the error avatar if the load fails.
            Glide.with(context).
                    load(ImageUrl.getMiddle(Cfg.getProfil().getAvatar()))
                    .centerCrop()
                    .placeholder(R.drawable.trans_16_16)
                    .error(R.drawable.error_avatar)
                    .centerCrop()
                    .crossFade()
                    .into(icon);
        }

        info.setText(inf);

        // The listener is set on the whole passed view, not only the icon or text, so any tap on
        // the row starts a new post.
        _view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabActivity.newPostClick();
            }
        });
    }
}
