/*
 * Opens the address passed in the extras inside a WebView created in code, which then fills the
 * whole content area.
 */
package com.zaldaro.softkeysimple;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page whose address comes in the extra "keyHTML", titled with the extra "key".
 */
public class Webview extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("key"));
        WebView webView = new WebView(this);
        // With a WebViewClient set, links the page follows load in this view rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("keyHTML"));
    }
}
