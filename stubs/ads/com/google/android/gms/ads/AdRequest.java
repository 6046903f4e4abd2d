// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): no ads are fetched or shown.
package com.google.android.gms.ads;

/** Stand-in: a request for an ad. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
