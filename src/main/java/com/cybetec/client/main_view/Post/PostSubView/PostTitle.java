/*
 * Fills a post's text block from one sub-item and wires its taps. Type-45 items show the string
 * item's text left-aligned at 16sp, with hashtag matches colored and clickable. Type-15 items show
 * the title item's text bold and centered at 18sp, and other types leave the text view unchanged.
 * When isOriginApp is true, tapping the text opens the post in DASHBORD or COMMENTS, or the
 * gallery at this sub-item in other contexts.
 */
package com.cybetec.client.main_view.Post.PostSubView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.cybetec.client.PostClasss.PostGson;
import com.cybetec.client.PostClasss.SubItem;
import com.cybetec.client.R;
import com.cybetec.client.hashtag.HashTagTextView;
import com.cybetec.client.hashtag.PatternEditableBuilder;
import com.cybetec.client.hashtag.TextHelper;
import com.cybetec.client.main_view.activity.TabActivity;

public class PostTitle {
    public static final String TAG = "PostString";
    HashTagTextView textView;
    RelativeLayout relativeLayout;
    int where;
    Context context;
    Long post_id;

    View view;
    boolean isOriginApp;

    public PostTitle(Context _context, View _view, int _where, final SubItem subItem, Long _post_id, boolean _isOriginApp) {
        isOriginApp = _isOriginApp;
        context = _context;
        where = _where;
        view = _view;
        post_id = _post_id;

        textView = (HashTagTextView) _view.findViewById(R.id.post_item_string);
        relativeLayout = (RelativeLayout) _view.findViewById(R.id.post_item_string_view);

        if (subItem.getType() == 45) {

            textView.setTypeface(null, Typeface.NORMAL);
            textView.setGravity(Gravity.LEFT);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(subItem.getStringItem().getTitle());
            // A tap on a hashtag span clears the text view's own click listener before opening the
            // hashtag screen, so after that the view no longer reacts to plain taps.
            new PatternEditableBuilder().
                    addPattern(TextHelper.hashtag(), context.getResources().getColor(R.color.clientColorClickableText),
                            new PatternEditableBuilder.SpannableClickedListener() {
                                @Override
                                public void onSpanClicked(String text) {
                                    Log.d(TAG, "onClick: hashtag " + text);
                                    textView.setOnClickListener(null);
                                    TabActivity.showHashtags(text);
                                }
                            }).into(textView);

        } else if (subItem.getType() == 15) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setText(subItem.getTitleItem().getTitle());
        }

        // This listener is set after the hashtag spans at construction, and a later hashtag tap
        // removes it. The gallery opens at this sub-item's id and type.
        if (isOriginApp) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TabActivity.isShow()) {
                        if (where == PostSingular.DASHBORD || where == PostSingular.COMMENTS) {
                            TabActivity.showPost(post_id);
                        } else {
                            PostGson.showGalery(context, subItem.getId(), subItem.getType());
                        }
                    }
                }
            });
        }
    }
}
