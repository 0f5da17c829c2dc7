/*
 * Shows the about layout and fills its version line with the installed package's versionName,
 * formatted through the version string resource.
 */
package com.zaldaro.softkeysimple;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about screen: the app's name and the installed version.
 */
public class AboutApp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // Flag 0 requests the basic package info, which is enough to read versionName.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The running package is always installed.
        }
    }
}
