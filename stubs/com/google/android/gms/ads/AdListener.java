// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads;

/** Told of ad events; as no ad loads, onAdLoaded is never called. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
