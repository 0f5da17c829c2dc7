/*
 * Builds the AppSettings instance at process start; its constructor reads the stored choice and
 * sets the default night mode before any activity inflates a layout.
 */
package com.zaldaro.softkeysimple;

import android.app.Application;

import com.zaldaro.softkeysimple.util.AppSettings;

/**
 * Applies the stored day/night choice before the first screen starts.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstance(this);
    }
}
