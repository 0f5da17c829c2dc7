/*
 * Static helpers that build and start the intents for rating the app in a store and for writing
 * feedback by mail.
 */
package com.zaldaro.softkeysimple.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Rating and feedback helpers that MainActivity calls.
 */
public class Feedback {
    /** Rates the app: opens the running package's store page, on the web when no store app takes the market link. */
    public static void rateApp(Activity activity, Bundle options) {
        String id = "details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + id));
        // resolveActivity returns null when no installed app handles the market scheme, so the
        // same intent is switched to the store's web page for a browser.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/" + id));
        }
        activity.startActivity(intent, options);
    }

    /** Sends feedback: an e-mail draft with the app's name in the subject, through a chooser. */
    public static void sendFeedback(Context context, float scale) {
        // SENDTO with a bare mailto: URI limits the chooser to mail apps and leaves the recipient
        // for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
