package com.telnenor.view.text;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Limits of an amount typed into a MoneyText: the smallest and largest amount, the digits allowed
 * after the decimal point and the longest text.
 */
public class MoneyConfig {

    @SerializedName("min")
    @Expose
    private Double min;

    @SerializedName("max")
    @Expose
    private Double max;

    @SerializedName("digits")
    @Expose
    private int digits;

    @SerializedName("total")
    @Expose
    private int total;

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public int getDigits() {
        return digits;
    }

    public int getTotal() {
        return total;
    }
}
