/*
 * Splits text for the hashtag field: the token being completed runs from just after the nearest
 * '#' before the cursor to the next space, and a chosen completion gets a trailing space.
 * HashTagEditText relies on the token starting right after the '#'.
 */
package com.cybetec.client.hashtag;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.MultiAutoCompleteTextView;

import com.cybetec.client.ColorText;

public class HashTagTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    String TAG = "HashTagTokenizer";

    //find begin
    public int findTokenStart(CharSequence text, int cursor) {
        // Walks back to the character after the nearest '#', then forward past spaces. Example:
        // "hi #ca" with cursor 6 stops at 4, so the token is "ca"; with no '#' the walk reaches 0.
        int i = cursor;
        while (i > 0 && text.charAt(i - 1) != '#') {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }
        Log.d(TAG, "findTokenStart: " + i);
        return i;
    }

    public int findTokenEnd(CharSequence text, int cursor) {
        // The token ends at the first space at or after the cursor, or at the end of the text.
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (text.charAt(i) == ' ') {
                return i;
            } else {
                i++;
            }
        }
        Log.d(TAG, "findTokenEnd: " + len);
        return len;
    }

    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (i > 0 && text.charAt(i - 1) == ' ') {
            Log.d(TAG, "terminateToken: 1 " + text);
            return text;
        } else {
            // Spanned text keeps its spans, copied onto the new string that has the space; plain
            // text is handed to ColorText.newBlue.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                Log.d(TAG, "terminateToken: 2 " + sp);
                return sp;
            } else {
                Log.d(TAG, "terminateToken: 3 " + text);
                return ColorText.newBlue(text + " ");
            }
        }
    }
}
