/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): loadAd reports
 * onAdLoaded on the main thread after it returns, and show() shows nothing but a log line.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and always succeeds; the real class can fail and call onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("InterstitialAd", "loaded " + adUnitId);
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i("InterstitialAd", "shown " + adUnitId);
    }
}
