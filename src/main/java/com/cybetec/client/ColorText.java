/*
 * Builds styled text for display. Two helpers wrap the input in an HTML font tag and parse it, and
 * a third attaches a span coloured from ColorHelper.blue with the underline turned off. Nothing is
 * stored between calls.
 */
package com.cybetec.client;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cybetec.client.hashtag.ColorHelper;

public class ColorText {

    public static Spanned red(String text) {
        return Html.fromHtml("<font color=\"red\">" + text + "</font>");
    }

    public static Spanned blue(String text) {
        return Html.fromHtml("<font color=\"blue\">" + text + "</font>");
    }

    public static Spanned newBlue(final String text) {
        SpannableString htmlText = new SpannableString(text);
        // The span runs from index 0 to text.length(), so every character of the input gets the
        // colour.
        htmlText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ColorHelper.blue);
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }

        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return htmlText;
    }

}
