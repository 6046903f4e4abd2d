// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): no ads are fetched or shown.
package com.google.android.gms.ads;

/** Stand-in: told when an ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
