// Stand-in for the AdMob interstitial (an ad service, not rebuilt): no network; a load succeeds
// and reports it on the main looper, and show() reports the ad opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
