package com.cybetec.client.main_view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cybetec.client.R;

/**
 * Bar at the bottom of the main screen that offers the next page of a long feed. It starts hidden
 * and carries its own text; show and gone switch it on and off, and the click is set by the list.
 */
public class RefreshFooter extends AppCompatTextView {

    public RefreshFooter(Context context) {
        super(context);
        init();
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.refresh_footer);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void gone() {
        setVisibility(GONE);
    }
}
