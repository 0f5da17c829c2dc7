/*
 * Holds one process-wide instance that loads the night flag from the app_settings file and pushes
 * it to AppCompatDelegate on creation and on every save. Callers change the public nightMode
 * field, then call save to persist and apply it.
 */
package com.zaldaro.softkeysimple.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Keeps the day/night choice in a settings file of its own and applies it to the whole app.
 */
public class AppSettings {
    private static AppSettings instance;

    private final SharedPreferences pref;
    public boolean nightMode;

    private AppSettings(Context context) {
        pref = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        nightMode = pref.getBoolean("nightMode", false);
        apply();
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the instance from holding an activity past its
            // life.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void save() {
        // apply() writes the file in the background; the field already holds the new value, so the
        // theme is set at once.
        pref.edit().putBoolean("nightMode", nightMode).apply();
        apply();
    }

    /** Drops the shared instance, so that the next getInstance reads the file again. */
    public void release(Context context) {
        instance = null;
    }

    private void apply() {
        AppCompatDelegate.setDefaultNightMode(
                nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
