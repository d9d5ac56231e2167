/*
 * Stores and reads single values in the app's default SharedPreferences. Each newEntry overload
 * fetches the preferences, opens an editor, puts one value and commits. Each getter fetches the
 * preferences again and returns the stored value or a fixed default: false, 0 or an empty string.
 */
package com.telnenor.image.norrevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Shared {

    Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Shared(Context _context) {
        context=_context;
    }
    public void newEntry(String key,boolean boo) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(key, boo);
        // commit() writes synchronously and blocks the calling thread until it finishes.
        editor.commit();
    }
    public void newEntry(String key, float floatt) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putFloat(key, floatt);
        editor.commit();
    }
    public void newEntry(String key, int intt) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putInt(key, intt);
        editor.commit();
    }
    public void newEntry(String key, long longg) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putLong(key, longg);
        editor.commit();
    }
    public void newEntry(String key, String string) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(key, string);
        editor.commit();
    }


    /**
     * A missing key and a stored default value look the same to the caller.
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
        // Reading a key with the wrong type throws ClassCastException. For example, getInt on a
        // key saved with newEntry(key, long) throws.
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key,"");
    }


}
