/*
 * Edit field for an amount kept between the bounds of a MoneyConfig. setMoneyConfig installs
 * MoneyFilter to restrict typing, then edit clamps the parsed text to the range from min to max
 * and writes the result back. edit runs on focus loss, on Enter or Done, and from setMoney and
 * getMoney. The config must be set before getMoney or edit, since both read it before any check,
 * and until a filter exists edit changes nothing.
 */
package com.telnenor.view.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class MoneyText extends AppCompatEditText {

    MoneyFilter moneyFilter;
    MoneyConfig moneyConfig;
    /**
     * Last clamped value; null until edit has run once with a filter installed.
     */
    Double money;

    String TAG = "MoneyText";

    public MoneyText(Context context) {
        super(context);
    }

    public MoneyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * A String argument selects this overload, which only renames the log tag; the view's tag
     * object is left unchanged.
     */
    public void setTag(String TAG) {
        this.TAG = "MoneyText_" + TAG;
    }

    public Double getMoney() {
        Log.d(TAG, "getMoney: 1 " + getText().toString());
        Log.d(TAG, "getMoney: 2 max " + moneyConfig.getMax() + " - min " + moneyConfig.getMin());

        edit();
        Log.d(TAG, "getMoney: 3 "  +getText().toString());

        return money;
    }

    /**
     * Example with min 1 and max 100: "250" becomes 100.0, "0.5" becomes 1.0, and "" or "abc"
     * becomes 1.0, with the text rewritten as "100.0" or "1.0"; a value equal to a bound takes
     * that bound.
     */
    public void edit() {
        Log.d(TAG, "edit: 1 str " + getText().toString());
        Log.d(TAG, "edit: 2 " + money);
        Log.d(TAG, "edit: max " + moneyConfig.getMax() + " - min " + moneyConfig.getMin());

        if (moneyFilter != null) {
            setHint("max " + moneyConfig.getMax() + " - min " + moneyConfig.getMin());
            try {
                String str = getText().toString().trim();
                if (str.length() > 0) {
                    Double pars = Double.parseDouble(str);
                    if (pars >= moneyConfig.getMax()) {
                        money = moneyConfig.getMax();
                    } else if (pars <= moneyConfig.getMin()) {
                        money = moneyConfig.getMin();
                    } else {
                        money = pars;
                    }
                } else {
                    money = moneyConfig.getMin();
                }
            } catch (NumberFormatException e) {
                Log.d(TAG, "edit: cactch " + e.toString());
                e.printStackTrace();
                money = moneyConfig.getMin();
            }

            Log.d(TAG, "edit: 3 str " + getText().toString());

            Log.d(TAG, "edit: 4 " + money);

            // Written past the filter so that MoneyFilter cannot trim or reject the normalized
            // text.
            setTextUnfiltered(money.toString());

            Log.d(TAG, "edit: 5 str " + getText().toString());
        }


    }

    public void setMoneyFilter() {
        if (moneyConfig != null) {
            Log.d(TAG, "setMoneyFilter: ");


            moneyFilter = new MoneyFilter(moneyConfig);

            // Replaces any filters already on the view, including a length limit set from XML.
            setFilters(new InputFilter[]{moneyFilter});

            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.d(TAG, "onFocusChange: " + hasFocus);
                    if (!hasFocus) {
                        edit();
                    }
                }
            });

            setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Acts only when a KeyEvent is supplied; returning false lets the default
                    // editor action run as well.
                    if (event != null) {
                        Log.d(TAG, "onEditorAction: " + event.getKeyCode());
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                            Log.d(TAG, "onEditorAction: clearFocus");

                            clearFocus();
                            edit();
                        }
                    }

                    return false;
                }
            });

            edit();
        }
    }

    /**
     * A null argument keeps the current text but still clamps it; before setMoneyConfig the call
     * does nothing.
     */
    public void setMoney(Double money) {
        Log.d(TAG, "setMoney: " + money);
        if (moneyFilter != null) {
            if (money != null)
                setTextUnfiltered(money.toString());

            edit();
        }
    }

    /**
     * Restores the same filter array afterwards, so later typing is filtered again.
     */
    private void setTextUnfiltered(String text) {
        InputFilter[] filters = getFilters();
        setFilters(new InputFilter[0]);
        setText(text);
        setFilters(filters);
    }

    public MoneyConfig getMoneyConfig() {
        return moneyConfig;
    }

    public void setMoneyConfig(MoneyConfig moneyConfig) {
        this.moneyConfig = moneyConfig;
        setMoneyFilter();
    }
}
