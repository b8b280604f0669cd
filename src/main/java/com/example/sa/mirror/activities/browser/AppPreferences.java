/*
 * Wraps the app's default SharedPreferences so callers read and write single values by key. Each
 * getter reads straight from the shared preferences and returns the caller's default when the key
 * is absent. Each put method writes through one editor created in the constructor and calls apply
 * right away, so every write is published on its own.
 */
package com.example.sa.mirror.activities.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class AppPreferences {

    private final SharedPreferences appSharedPrefs;
    /**
     * One editor is reused for every write; each put method stages its single value on it and then
     * applies.
     */
    private final SharedPreferences.Editor prefsEditor;

    public AppPreferences(Context context) {
        appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = appSharedPrefs.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return appSharedPrefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return appSharedPrefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return appSharedPrefs.getString(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return appSharedPrefs.getAll();
    }


    public void putBoolean(String key, boolean state) {
        prefsEditor.putBoolean(key, state);
        // apply updates the in-memory values at once, so a following get sees the new value, and
        // the disk write happens asynchronously with no error reported to the caller.
        prefsEditor.apply();
    }

    public void putInt(String key, int state) {
        prefsEditor.putInt(key, state);
        prefsEditor.apply();
    }

    public void putLong(String key, long state) {
        prefsEditor.putLong(key, state);
        prefsEditor.apply();
    }

    public void putString(String key, String state) {
        prefsEditor.putString(key, state);
        prefsEditor.apply();
    }


}
