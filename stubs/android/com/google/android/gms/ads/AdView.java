/*
 * Stand-in for Google Mobile Ads' banner view (see MobileAds): an empty view. A load reports to the
 * listener on the main thread, failure unless a test made the stand-in serve empty ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, no ad is fetched; the request is ignored.
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (MobileAds.servesAds()) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
            }
        });
    }
}
