/*
 * Keeps one interstitial ad loaded for the whole process and shows it on request. getInstance
 * creates the single instance, and its constructor starts the first load. The load callback stores
 * the ad in mInterstitialAd, or clears it on failure. DisplayADFull shows the stored ad only when
 * an instance exists, an ad has loaded and GoogleADAPI's flag equals "1". It then drops the shown
 * ad and starts the next load, so each loaded ad is shown at most once.
 */
package com.evmevex.videoclip.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.DebugPrint;
import com.evmevex.videoclip.common.GoogleADAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * 전면 광고 : one instance loads a full-screen ad; DisplayADFull shows it when the server's ad flag
 * is "1" and loads the next one.
 */
public class AdsFull {

    /**
     * Shared by getInstance and the static DisplayADFull. It stays null until the first
     * getInstance call, so DisplayADFull does nothing before then.
     */
    private static AdsFull mAdsFull = null;

    private final Activity mActivity;
    private InterstitialAd mInterstitialAd = null;

    private AdsFull(Activity activity) {
        mActivity = activity;
        loadAd();
    }

    /**
     * Only the first call's activity is kept. Later calls return the same instance whatever
     * activity they pass.
     */
    public static AdsFull getInstance(Activity activity) {
        if (mAdsFull == null) {
            mAdsFull = new AdsFull(activity);
        }
        return mAdsFull;
    }

    private void loadAd() {
        InterstitialAd.load(mActivity, mActivity.getResources().getString(R.string.ads_full_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        DebugPrint.println("AdsFull onAdFailedToLoad : " + loadAdError);
                        mInterstitialAd = null;
                    }
                });
    }

    public static void DisplayADFull() {
        if (mAdsFull == null || mAdsFull.mInterstitialAd == null || !"1".equals(GoogleADAPI.getADFlg())) {
            return;
        }
        mAdsFull.mInterstitialAd.show(mAdsFull.mActivity);
        mAdsFull.mInterstitialAd = null;
        mAdsFull.loadAd();
    }
}
