/*
 * Wraps the app's default SharedPreferences: each newEntry overload writes one typed value under a
 * key, and each getter reads one back with a fixed default. Every call looks the preferences up
 * again from the stored context and keeps the last preferences and editor in public fields. Writes
 * use commit, which stores the value synchronously before returning.
 */
package com.global.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Shared {
    Context context;
    public Shared(Context _context){
        this.context = _context;
    }

    public android.content.SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    /**
     * Each call opens its own editor and commits at once, so every value is written on its own and
     * the calling thread waits for the write.
     */
    public void newEntry(String key, boolean _boolean) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor = preferences.edit();

        editor.putBoolean(key, _boolean);

        editor.commit();
    }

    public void newEntry(String key, float _float) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor = preferences.edit();

        editor.putFloat(key, _float);

        editor.commit();
    }

    public void newEntry(String key, int _int) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor = preferences.edit();

        editor.putInt(key, _int);

        editor.commit();
    }

    /**
     * Init stores its ids through this overload, so a Long argument is unboxed and a null one
     * throws NullPointerException.
     */
    public void newEntry(String key, long _long) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor = preferences.edit();

        editor.putLong(key, _long);

        editor.commit();
    }

    public void newEntry(String key, String _string) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        editor = preferences.edit();

        editor.putString(key, _string);

        editor.commit();
    }

    /**
     * Missing keys give the defaults false, 0, 0 or the empty string, so a stored zero or false
     * cannot be told apart from no entry.
     */
    public boolean getBoolean(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getBoolean(key, false);
    }

    public float getFloat(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getFloat(key, 0);
    }

    public int getInt(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt(key, 0);
    }

    /**
     * Reading a key saved under another type throws ClassCastException from SharedPreferences;
     * Init writes and reads its ids as long on both sides.
     */
    public long getLong(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(key, "");
    }
}
