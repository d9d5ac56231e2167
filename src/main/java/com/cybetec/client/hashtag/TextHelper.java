/*
 * Turns hashtags in displayed text into links and normalises tag text. setTags walks the string
 * once and marks each accepted '#' word with a ClickableSpan colored ColorHelper.blue, whose click
 * passes the lowercased tag to TabActivity.showHashtags; it then installs the result on the
 * TextView. textToTag is the normaliser that both setTags and HashTagEditText.refresh use to
 * decide what counts as a tag.
 */
package com.cybetec.client.hashtag;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cybetec.client.main_view.activity.TabActivity;

import java.util.regex.Pattern;

public class TextHelper {

    private final static String TAG = "TextHelper";

    //set tag color blue to text
    public static void setTags(TextView pTextView, String pTagString) {
        try {
            SpannableString string = new SpannableString(pTagString);
            int start = -1;

            // start holds the index of the latest unclosed '#'; a second '#' before any space
            // moves it, so "#a#b" yields one candidate, "#b".
            for (int i = 0; i < pTagString.length(); i++) {
                if (pTagString.charAt(i) == '#') {
                    start = i;
                } else if (pTagString.charAt(i) == ' ' || ((i == pTagString.length() - 1) && start != -1)) {
                    if (start != -1) {
                        boolean addTag = false;
                        if (i == pTagString.length() - 1) {
                            i++; // case for if hash is last word and is not followed by a space.
                        }

                        // Example: in "go #Cats now" the space at 8 closes start 3, giving
                        // "#cats", whose textToTag is "cats".
                        String tag_origin = pTagString.substring(start, i).toLowerCase().trim();
                        String textTo_Tag = textToTag(tag_origin);

                        Log.d(TAG, "example_tag: tag_origin ||" + tag_origin.substring(1, tag_origin.length()) + "||");
                        Log.d(TAG, "example_tag: textTo_Tag ||" + textToTag(tag_origin) + "||");

                        // Accepted only if textToTag leaves the text after '#' unchanged, so
                        // "#ca-t" (normalised to "cat") is rejected, and only while the tag with
                        // its '#' is under 25 characters.
                        if (!tag_origin.substring(1, tag_origin.length()).equals(textTo_Tag)) {
                            addTag = false;
                        } else if (tag_origin.length() >= 25) {
                            addTag = false;
                        } else {
                            addTag = true;
                        }

                        if (addTag) {
                            Log.d(TAG, "setTags: " + tag_origin);
                            final String tag = tag_origin;
                            // The span covers the '#' through the tag's last character and
                            // excludes the closing space.
                            string.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Log.d(TAG, "onClick: hashtag " + tag);
                                    TabActivity.showHashtags(tag);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(ColorHelper.blue);
                                    ds.setUnderlineText(false);
                                    Log.d(TAG, "updateDrawState: " + ds.toString());
                                }
                            }, start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            start = -1;
                        } else {
                            start = -1;
                        }
                    }
                }
            }

            // LinkMovementMethod is what routes taps to the ClickableSpans.
            pTextView.setMovementMethod(LinkMovementMethod.getInstance());
            pTextView.setText(string);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases, drops spaces, newlines and tabs, then removes every run of characters outside
     * ASCII letters, digits, whitespace, underscore and the three listed currency signs, which
     * also removes '#'. Example: "#Café_1" becomes "caf_1".
     */
    public static String textToTag(String str) {
        return str.toLowerCase().replaceAll(" ", "").replaceAll("\n", "").replaceAll("\t", "").replaceAll("[^\\p{Alpha}\\p{Digit}\\s_\\s₺\\s£\\s$]+", "").trim();
    }

    /**
     * Builds a new Pattern on every call: '#' followed by one or more ASCII letters, digits, '^',
     * backslash or underscore, captured together with the '#' as group 1.
     */
    public static Pattern hashtag() {
        return Pattern.compile("(#[a-zA-Z0-9^\\\\_]+)");
    }

}
