/* Stand-in for Google Mobile Ads' LoadAdError (see MobileAds). */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    private LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }

    /**
     * noFill exists only in this stub; the real LoadAdError also carries an error code and a
     * domain, which this stub lacks.
     */
    public static LoadAdError noFill() {
        return new LoadAdError("no ad is served by the stand-in");
    }
}
