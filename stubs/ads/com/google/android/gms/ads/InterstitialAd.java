// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): no ads are fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in: loadAd makes an ad ready at once; show logs it and closes it at once through the
 * listener.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    /** How many ads were loaded and shown. */
    public int loads, shows;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        loads++;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        shows++;
        Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
        System.out.println("ad: interstitial shown");
        if (listener != null)
            listener.onAdClosed();
    }
}
