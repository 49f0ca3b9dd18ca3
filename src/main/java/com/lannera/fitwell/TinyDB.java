/*
 * Stores and reads int and String values in the app's default SharedPreferences, so every instance
 * built from any Context of the app shares the same values. Writes use apply, which updates the
 * in-memory preferences at once and writes to disk later without blocking.
 */
package com.lannera.fitwell;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small wrapper over the app's default SharedPreferences, so that values survive between screens.
 */
public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Because apply returns before the disk write, a getInt right after putInt in the same process
     * still sees the new value.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * A key that was never stored reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
