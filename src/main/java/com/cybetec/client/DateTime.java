/*
 * Formats times for display. The two getDateAgo overloads turn a time into a relative phrase
 * through Android's DateUtils, and the two getDate overloads format epoch milliseconds with a
 * SimpleDateFormat pattern. The class holds no state.
 */
package com.cybetec.client;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTime {


    /**
     * Parses the string as a GMT "yyyy-MM-dd HH:mm:ss" date and renders it relative to now, with
     * one second as the smallest unit. If parsing fails, the stack trace is printed and the input
     * string is returned unchanged.
     */
    public static String getDateAgo(String milli) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            cal.setTime(sdf.parse(milli));
            milli = "" + cal.getTimeInMillis();
            milli = DateUtils.getRelativeTimeSpanString(Long.parseLong(milli), Calendar.getInstance()
                    .getTimeInMillis(), 1000).toString();
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milli;
    }

    /**
     * Takes seconds, not milliseconds: the value is multiplied by 1000 before being compared with
     * the current time, so 90 means 90000 ms after the epoch.
     */
    public static String getDateAgo(Long milli) {

        Calendar now = Calendar.getInstance();
        String date = "";
        try {
            date = DateUtils.getRelativeTimeSpanString(milli * 1000, now
                    .getTimeInMillis(), 1000).toString();
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            date = "" + milli;
        }
        return date;
    }

    public static String getDate(Long milli) {
        String result;
        // Treats the value as epoch milliseconds and formats it in the device's default time zone,
        // because this format is given no zone, unlike the GMT parsing in getDateAgo(String).
        result = getDate("" + milli, "yyyy-MM-dd HH:mm:ss");
        return result;
    }

    public static String getDate(String milli, String dateFormat) {

        // A non-numeric string throws NumberFormatException here, and nothing in this method
        // catches it.
        long dateMillis = Long.parseLong(milli);
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(dateFormat);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(dateMillis);
        String datetime = sdf.format(cal.getTime());
        return datetime;
    }

}
