// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): no ads are fetched or shown.
package com.google.android.gms.ads;

/** Stand-in for the banner view; the game declares one and never places it. */
public class AdView {
}
