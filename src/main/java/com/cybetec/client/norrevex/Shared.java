/*
 * Reads and writes single typed values in the app's default SharedPreferences. Every call fetches
 * the preferences again and stores them in the public preferences field, and each write or remove
 * also replaces the editor field. Writes use commit(), which saves synchronously, and its boolean
 * result is ignored. Getters fall back to false, 0 or "" for a missing key, so a stored 0 or empty
 * string cannot be told apart from an absent one.
 */
package com.cybetec.client.norrevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Shared {

    Context context;
    /**
     * These fields hold only what the latest call fetched, and any later call overwrites them.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public Shared(Context context){
        this.context = context;
    }

    //// NEW
    public void newEntry(String name_save, boolean save){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putBoolean(name_save, save);
        // commit() writes to disk on the calling thread, which can block the UI thread.
        editor.commit();
    }
    public void newEntry(String name_save, float save){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putFloat(name_save, save);
        editor.commit();
    }
    public void newEntry(String name_save, int save){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putInt(name_save, save);
        editor.commit();
    }
    public void newEntry(String name_save, long save){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putLong(name_save, save);
        editor.commit();
    }
    public void newEntry(String name_save, String save){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(name_save, save);
        editor.commit();
    }
    /////// GET
    public boolean getBoolean(String name){
        boolean get;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was stored with a different type makes SharedPreferences throw
        // ClassCastException, and these getters do not catch it.
        get =  preferences.getBoolean(name, false);
        return get;
    }
    public float getFloat(String name){
        float get;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        get =  preferences.getFloat(name, 0);
        return get;
    }
    public int getInt(String name){
        int get;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        get =  preferences.getInt(name, 0);
        return get;
    }
    public long getLong(String name){
        long get;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        get =  preferences.getLong(name, 0);
        return get;
    }
    public String getString(String name){
        String get;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        get =  preferences.getString(name, "");
        return get;
    }
    /// REMOVE
    public void remove(String name){
        // Any failure here is only printed, so the caller cannot tell whether the key was removed.
        try{
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
            editor.remove(name);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
