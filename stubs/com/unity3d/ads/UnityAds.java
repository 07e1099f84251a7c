// Stand-in for Unity Ads (an ad service, not rebuilt): no network; initialize makes the placement
// last asked about through isReady ready and reports it on the main looper, and show() reports
// the ad started and then finished as COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> ready = new HashSet<String>();
    private static IUnityAdsListener listener;
    private static String askedPlacementId;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        final String placementId = askedPlacementId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        askedPlacementId = placementId;
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (ready.contains(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
