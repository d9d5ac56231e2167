/*
 * Caches server responses in Shared storage, keyed by a hash of the request URL. save writes a
 * timestamp and a body under keys derived from that hash. getAppConfig, getMenusCache and
 * getRssCache rebuild the same keys, and they parse the body only when the timestamp falls within
 * their freshness window (24 hours, 1 minute and 10 minutes). All reads and writes measure time
 * against one "now" taken when the instance is built.
 */
package com.cybetec.client;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cybetec.client.norrevex.Shared;
import com.cybetec.client.new_post.Conteiner.ConPost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class LocalCache {

    /**
     * Durations in milliseconds: MINUTE = 60,000, HOUR = 3,600,000, DAY = 86,400,000.
     */
    static final long MINUTE = 1000 * 60;
    static final long HOUR = MINUTE * 60;
    static final long DAY = HOUR * 24;

    String TAG = "LocalCache";
    public Shared shared;
    Context context;
    /**
     * Captured once in the constructor. A long-lived instance keeps using this moment both for
     * freshness checks and for the time save records.
     */
    Long now ;

    public LocalCache(Context context) {
        this.context = context;
        shared = new Shared(context);
        now = Calendar.getInstance().getTimeInMillis();
    }

    public AppConfig getAppConfig(String url) {
        AppConfig result = null;
        try {
            // Different URLs with the same hashCode share one cache entry.
            String prefix = "cache_" + Integer.toString(url.hashCode());
            String key_rss = prefix + "_key";
            String key_time = prefix + "_time";
            String value_rss = shared.getString(key_rss);
            Long x_time = now - HOUR * 24;
            boolean timeOut = timeOut(key_time, x_time);
            Log.d(TAG, "getRssCache: timeOut" + timeOut);
            if (!timeOut) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();

                try {
                    // A body of three characters or fewer counts as no data. Stale, short or
                    // unparseable data yields null.
                    result = (value_rss == null || value_rss.length() <= 3) ? null : gson.fromJson(value_rss, AppConfig.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public AppAllMenu getMenusCache(String url) {
        AppAllMenu result = null;
        try {
            String prefix = "cache_" + Integer.toString(url.hashCode());
            String key_rss = prefix + "_key";
            String key_time = prefix + "_time";
            String value_rss = shared.getString(key_rss);
            // The window is one minute, far shorter than the config's 24 hours.
            Long x_time = now - MINUTE * 1;
            boolean timeOut = timeOut(key_time, x_time);
            Log.d(TAG, "getRssCache: timeOut" + timeOut);
            if (!timeOut) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();

                try {
                    result = (value_rss == null || value_rss.length() <= 3) ? null : gson.fromJson(value_rss, AppAllMenu.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<ConPost> getRssCache(String url) {
        Log.d(TAG, "getRssCache: url " + url);

        // Starts as an empty list, so callers get an empty list rather than null on a miss, a
        // stale entry or a parse error.
        List<ConPost> result = new ArrayList<>();
        try {
            String prefix = "cache_" + Integer.toString(url.hashCode());
            String key_rss = prefix + "_key";
            String key_time = prefix + "_time";
            String value_rss = shared.getString(key_rss);
            Long x_time = now - MINUTE * 10;
            boolean timeOut = timeOut(key_time, x_time);
            Log.d(TAG, "getRssCache: timeOut" + timeOut);

            if(!timeOut){
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();

                try {
                    result = (value_rss == null || value_rss.length() <= 3)?
                            new ArrayList<ConPost>():
                            Arrays.asList(gson.fromJson(value_rss, ConPost[].class));
                }
                catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A stored time of 0 or anything older than x_time is stale. For example, with now = 1,000,000
     * and a 10-minute window, x_time = 400,000, so a stored 350,000 times out and 500,000 does
     * not.
     */
    public boolean timeOut(String key, Long x_time) {
        Long last = shared.getLong(key);
        return last==0 || last < x_time;
    }

    public void save(String url, String value){
        String prefix = "cache_" + Integer.toString(url.hashCode());
        String key_rss = prefix + "_key";
        String key_time = prefix + "_time";
        // The stored time is the constructor's now, not the moment save runs.
        shared.newEntry(key_time, now.longValue());
        shared.newEntry(key_rss, value);
    }

}
