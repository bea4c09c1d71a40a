/*
 * Stand-in for Google Mobile Ads' full-screen ad (see MobileAds). A load fails unless a test made
 * the stand-in serve empty ads; showing an empty ad draws nothing and only counts the show.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private static int shownCount = 0;

    /** For tests only: how many full-screen ads were shown. */
    public static int getShownCount() {
        return shownCount;
    }

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        // Unlike the SDK, adUnitId and request are ignored; no ad is fetched.
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.servesAds()) {
                    callback.onAdLoaded(new InterstitialAd());
                } else {
                    callback.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }

    public void show(Activity activity) {
        shownCount++;
    }
}
