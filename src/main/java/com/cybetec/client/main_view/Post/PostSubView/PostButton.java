/*
 * Binds the button of one post item and decides what a tap does. A sub item of type 10 supplies
 * the button title plus an action and url. Taps respond only for posts whose isOriginApp flag is
 * true, and only while TabActivity.isShow() is false. Where the post is shown with where 11 or 33,
 * the button and the surrounding view both open the full post. Elsewhere, the button builds a URI
 * from the action and url and starts an ACTION_VIEW intent.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.main_view.activity.TabActivity;

public class PostButton {
    public static final String TAG = "PostString";
    Button button;
    View view;
    Context context;
    int where;
    Long post_id;
    boolean isOriginApp;
    String action = "";
    String url = "";

    public PostButton(Context _context, View _view, int _where, SubItem subItem, Long _post_id, boolean _isOriginApp) {
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        view = _view;
        post_id = _post_id;

        button = (Button) view.findViewById(R.id.post_button);
        // For any type other than 10, the title is left as it is and action and url stay empty
        // strings, so no action branch matches later.
        if (subItem.getType() == 10) {
            button.setText(subItem.getButtonItem().getTitle());
            action = subItem.getButtonItem().getAction();
            url = subItem.getButtonItem().getUrl();
        }
        // When isOriginApp is false, no listener is set on either the button or the view, so taps
        // do nothing.
        if (isOriginApp) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While TabActivity.isShow() is true, taps are ignored.
                    if (!TabActivity.isShow()) {
                        // where values 11 and 33 open the post itself rather than running the
                        // button action.
                        if (where == 11 || where == 33) {
                            TabActivity.showPost(post_id);
                        } else {
                            try {
                                // If the action is none of the four names, uri stays null and the
                                // intent is sent without data.
                                Uri uri = null;
                                if (action.equals("url")) {
                                    uri = Uri.parse(url);
                                } else if (action.equals("tel")) {
                                    // The stored url is used as the number, so a url of "12345"
                                    // becomes "tel:12345".
                                    uri = Uri.parse("tel:" + url);
                                } else if (action.equals("smsto")) {
                                    uri = Uri.parse("smsto:" + url);
                                } else if (action.equals("mailto")) {
                                    uri = Uri.parse("mailto:" + url);
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, "onClick: " + e.toString());
                            }
                        }

                    }
                }
            });
            // Tapping outside the button only opens the post when where is 11 or 33, and does
            // nothing elsewhere.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TabActivity.isShow()) {
                        if (where == 11 || where == 33) {
                            TabActivity.showPost(post_id);
                        }
                    }
                }
            });
        }

    }

}
