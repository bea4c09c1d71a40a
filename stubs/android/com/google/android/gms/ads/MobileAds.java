/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no served package offers with
 * the API the app calls. It serves no ad: every load reports failure, unless a test's own call to
 * serveEmptyAds(true) makes loads succeed with an empty ad. Nothing is drawn for an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static boolean serveEmptyAds = false;

    /** For tests only: whether loads succeed with an empty ad. */
    public static void serveEmptyAds(boolean serve) {
        serveEmptyAds = serve;
    }

    public static boolean servesAds() {
        return serveEmptyAds;
    }

    /** Reports completion on the main thread, as the SDK does once it has started. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Unlike the SDK, the context is ignored and nothing starts.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
