// Stand-in for the AdMob SDK's InterstitialAd: there is no ad network here, so no ad ever loads,
// isLoaded() answers false, show() has nothing to show and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is checked here; the SDK throws IllegalStateException when no ad unit ID was set.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
