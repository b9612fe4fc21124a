/*
 * Static helpers for Google Mobile Ads. onResumeAd finds a banner AdView by id and, only when an
 * active network is connected, makes it visible and loads an ad. Any exception or error there is
 * printed and swallowed. onCreateAd builds an interstitial whose ad unit id comes from a string
 * resource and shows it as soon as it finishes loading.
 */
package com.fenvidor.search.game.free.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvidor.search.game.free.R;

public class AdsManager {
    public static void onResumeAd(Activity activity, int ad_id) {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so the null check has
            // to come before isConnected.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                status = true;
            }
            if (status) {
                AdView mAdView = (AdView) activity.findViewById(ad_id);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Offline, the banner's visibility is left untouched and no request is made.
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(adRequest); }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }
    public static void onCreateAd(Activity activity) {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.mobidi));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(interstitialRequest);

        // Set an AdListener on the InterstitiaAd.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial appears the moment it loads, with no other trigger or delay.
                interstitial.show();
            }
        });
    }
}
