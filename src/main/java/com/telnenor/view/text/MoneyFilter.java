package com.telnenor.view.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Digit-only input that caps the total length and the digits after the decimal point, using the
 * limits in moneyConfig.
 */
public class MoneyFilter extends DigitsKeyListener {

    MoneyConfig moneyConfig;

    public MoneyFilter(MoneyConfig moneyConfig) {
        // Unsigned values, decimal point allowed.
        super(false, true);
        this.moneyConfig = moneyConfig;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter may strip characters; later checks must see its result, not the raw
        // source.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed ,replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;
        int dlen = dest.length();

        // Once the field holds getTotal() characters, every insertion is refused.
        if (dlen >= moneyConfig.getTotal()) {
            return "";
        } else if (len != 0) {
            // Find the position of the decimal .
            for (int i = 0; i < dstart; i++) {
                if (dest.charAt(i) == '.') {
                    // being here means, that a number has
                    // been inserted after the dot
                    // check if the amount of digits is right
                    if (dlen - (i + 1) + len > moneyConfig.getDigits())
                        return "";
                    else
                        return new SpannableStringBuilder(source, start, end);
                }
            }

            for (int i = start; i < end; ++i) {
                if (source.charAt(i) == '.') {
                    // being here means, dot has been inserted
                    // check if the amount of digits is right
                    if ((dlen - dend) + (end - (i + 1)) > moneyConfig.getDigits())
                        return "";
                    else
                        break;
                }
            }

            // if here, the digit count after the dot is acceptable
            return new SpannableStringBuilder(source, start, end);
        }

        // A zero-length source is a deletion and passes unchanged.
        return source;
    }


}
