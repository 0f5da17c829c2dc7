/*
 * Displays the help layout; all its text comes from that layout, so the screen holds no state or
 * logic of its own.
 */
package com.zaldaro.softkeysimple;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The how-to-use screen: the steps of using the app.
 */
public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
