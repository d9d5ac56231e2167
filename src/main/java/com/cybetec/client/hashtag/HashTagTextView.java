/*
 * Constructors only pass through to AppCompatTextView; styling happens only in init(), which
 * rebuilds the current text through TextHelper.setTags, so it has to run after each setText whose
 * hashtags should become links.
 */
package com.cybetec.client.hashtag;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view whose #hashtags are shown as clickable links once init() is called.
 */

public class HashTagTextView extends AppCompatTextView {

    final String TAG = "HashTagTextView";

    public HashTagTextView(Context context) {
        super(context);
    }

    public HashTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        TextHelper.setTags(this, getText().toString());
    }

}
