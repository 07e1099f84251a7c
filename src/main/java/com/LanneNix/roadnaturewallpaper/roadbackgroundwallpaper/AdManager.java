/*
 * Loads and shows interstitial ads through one of three SDKs (Google Mobile Ads, Facebook Audience
 * Network, Unity Ads). The SDK is chosen by matching the name given to setNetwork against network
 * names that init reads from the "dragonball" preferences. loadAd prepares an ad for a later
 * isAdReady and showAd pair, while loadAdWithCallback shows its ad once it loads; both record the
 * loading activity, and isAdReady and showAd accept only an activity of that class. Show and click
 * counts are kept in the same preferences under keys built from a prefix, a yyyymmdd day stamp and
 * a tag. All state is static and shared, so init and setNetwork must run before loading, showing
 * or reading day counts.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Plain interstitial built by loadAd. isAdReady checks its loaded state, and showLoadedAd
     * shows it when fromLoadCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Interstitial built by loadAdWithCallback. Its own onAdLoaded listener starts the show path,
     * and showLoadedAd picks it when fromLoadCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialRated;
    private static AdRequest adRequest;
    /**
     * Filled once by init, most of them from preferences. emptyString is the fallback for those
     * reads, and dateSeparator is the "-" removed from day stamps. Until init runs they are null,
     * so no day-stamp key can be built.
     */
    private static String emptyString, errorSuffix, dateSeparator, vectorDefault, admobNetwork, facebookNetwork, unityNetwork;
    /**
     * Facebook counterparts of the two Google objects: the first comes from loadAd, the Rated one
     * from loadAdWithCallback.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial, facebookInterstitialRated;
    /**
     * Set from the "gameId#placementId" unit string by loadAd and read by showLoadedAd and
     * isAdReady when fromLoadCallback is false.
     */
    public static String unityGameId = "", unityPlacementId = "";
    /**
     * Same pair for loadAdWithCallback. isAdReady also clears both on its Unity path.
     */
    public static String ratedUnityGameId = "", ratedUnityPlacementId = "";
    /**
     * Set to the tag of the latest showAd or showAdAfterLoad call.
     */
    public static String adKey;
    /**
     * displayContext is the last activity that loaded an ad. applicationContext is set by
     * isAdReady and showAd.
     */
    private static Context applicationContext, displayContext;
    /**
     * currentActivity is the activity of the latest load call; it is used for the class-name
     * checks and hosts Unity shows. resultActivity is the activity passed to showAd and starts
     * ortho for a result.
     */
    private static Activity currentActivity, resultActivity;
    /**
     * Reassigned from the given activity by the count, load and show methods. showLoadedAd and the
     * ad callbacks read whichever instance was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Lower-cased by setNetwork and compared with equals against the names from init, so stored
     * names only match if they are lower case. Null until setNetwork runs; the load and show paths
     * then throw into their catch blocks.
     */
    private static String networkName;
    /**
     * callbackTag and loadTag are the tags of the latest loadAdWithCallback and loadAd calls, and
     * the click callbacks read them when they fire. lastTag holds whichever of the two was set
     * last.
     */
    public static String callbackTag, loadTag, lastTag;
    /**
     * requestCode is parsed once by init and identifies the ortho result. loadAttempts counts load
     * calls of both kinds and only matters to isAdReady when it is zero.
     */
    private static int requestCode, loadAttempts;
    /**
     * True after showAdAfterLoad and false after showAd. It tells showLoadedAd whether to show the
     * Rated objects or the plain ones.
     */
    private static boolean fromLoadCallback;

    /**
     * Must run before any load. Because the argument is lower-cased, a null network throws
     * NullPointerException here.
     */
    public static void setNetwork(String network) {
        networkName = network.toLowerCase();
    }

    /**
     * The body runs only while facebookNetwork is null. getString with a non-null default never
     * returns null there, so after the first run later calls do nothing, even with another
     * activity.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyString = "";
            errorSuffix = prefs.getString("theatre", emptyString);
            vectorDefault = prefs.getString("edward", emptyString);
            facebookNetwork = prefs.getString("hall", emptyString);
            admobNetwork = prefs.getString("matter", emptyString);
            unityNetwork = prefs.getString("flowing", emptyString);
            // Integer.parseInt throws NumberFormatException, uncaught here, if neither "vector"
            // nor the "edward" fallback holds a decimal integer. facebookNetwork is already set by
            // then, so a later init call does not retry.
            requestCode = Integer.parseInt(prefs.getString("vector", vectorDefault));
            // java.sql.Date.toString gives yyyy-mm-dd, so removing this separator yields the
            // eight-digit yyyymmdd stamp used in every day counter key.
            dateSeparator = "-";
        }
    }

    /**
     * Reads the day's show count for tag under the same key that showAd and showAdAfterLoad
     * increment. A new day gives a new key, so the count starts again at 0, and 0 is returned when
     * nothing was recorded.
     */
    public static long getShowCount(Activity activity, String tag) {
        // Before init, dateSeparator is null, and String.replace throws NullPointerException on a
        // null target.
        String purposeName = "pcos" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + tag;
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        return prefs.getLong(purposeName, 0);
    }

    /**
     * Same lookup for the "leadership" counters raised by the click, left-application and Unity
     * finish callbacks.
     */
    public static long getClickCount(Activity activity, String purpose) {
        String purposeName = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + purpose;
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        return prefs.getLong(purposeName, 0);
    }

    // Counts each call per tag; true once past startAt on every repeatEvery-th call while under maxCount.
    public static Boolean shouldShowAd(Activity activity, String tag, Long startAt, Long repeatEvery, Long maxCount) {
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String purpose = "tallymark" + tag;
        // This counter key has no day stamp, so it keeps growing across days. apply writes
        // asynchronously but updates the in-memory values at once.
        Long trigger = prefs.getLong(purpose, 0);
        trigger++;
        editor.putLong(purpose, trigger);
        editor.apply();
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        String purposeForMaxCount = "give" + tag;
        // The "give" count defaults to 0, so the cap passes whenever maxCount is positive and no
        // count is stored.
        Long maxAdCount = prefs.getLong(purposeForMaxCount, 0);
        // Example with startAt 2 and repeatEvery 3: triggers 1 and 2 fail trigger > startAt;
        // trigger 3 gives pos 0 and true; 4 and 5 give pos 1 and 2 and false; 6 gives pos 3 and
        // true. Because of the && order, the modulo runs only past startAt, and there a
        // repeatEvery of 0 throws ArithmeticException.
        Long pos = (trigger - startAt) - 1;
        return (trigger > startAt) && (pos % repeatEvery == 0) && (maxAdCount < maxCount);
    }

    /**
     * Show step for the Google path of loadAdWithCallback. It counts the show for tag and for the
     * tag stored under "xhtml", then either opens ortho or shows at once. fromLoadCallback is set
     * first, so showLoadedAd picks the Rated objects, including after ortho returns.
     */
    public static void showAdAfterLoad(Activity activity, long adClusteringPeriod, String tag) {
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        fromLoadCallback = true;
        try {
            adKey = tag;
            SharedPreferences.Editor editor = prefs.edit();
            // Both increments go through one editor. prefs.getLong does not see pending edits, so
            // if tag equals the "xhtml" tag, the second put reads the old value and overwrites the
            // first, leaving a single increment.
            String purpose = "pcos" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + tag;
            Long purposeCount = prefs.getLong(purpose, 0);
            purposeCount++;
            editor.putLong(purpose, purposeCount);
            purpose = "pcos" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
            purposeCount = prefs.getLong(purpose, 0);
            purposeCount++;
            editor.putLong(purpose, purposeCount);
            editor.apply();
            prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
            // A nonzero period copies "mark" into "filmed" and opens ortho with the period and the
            // "countdown" text. The ad then shows only through handleActivityResult, whose call to
            // showLoadedAd overwrites "filmed" with "licence".
            if(adClusteringPeriod != 0) {
                prefs.edit().putString("filmed", prefs.getString("mark", emptyString)).apply();
                Intent intent = new Intent(displayContext, ortho.class);
                intent.putExtra("clustering", adClusteringPeriod);
                intent.putExtra("countdown", prefs.getString("countdown", emptyString));
                // The activity is the one from the latest load, and requestCode is the code that
                // handleActivityResult compares against.
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else {
                showLoadedAd();
            }
        }
        catch (Exception ex) {
            // Exceptions are swallowed, and a Toast appears only when the "serif" flag is true.
            if(prefs.getBoolean("serif", false))
                Toast.makeText(displayContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads an interstitial that shows itself when ready, on the network chosen by setNetwork. The
     * Google path goes through showAdAfterLoad, so clustering and show counts apply. The Facebook
     * path calls show on load, and the Unity path calls UnityAds.show when its placement is ready;
     * neither uses ortho or the show counters.
     */
    public static void loadAdWithCallback(String adUnit, Activity activity, Long adClusteringPeriod, String tag) {
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        try {
            // Recording the activity here is what lets isAdReady and showAd later accept only an
            // activity of the same class.
            currentActivity = activity;
            displayContext = activity;
            callbackTag = tag;
            lastTag = callbackTag;
            loadAttempts++;
            if(networkName.equals(admobNetwork)) {
                // Every call replaces the previous Rated object. The listener captures
                // adClusteringPeriod and tag from this call.
                admobInterstitialRated = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialRated.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialRated.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The show is skipped if destroyAds cleared the reference before the load
                        // finished.
                        if (admobInterstitialRated != null) {
                            showAdAfterLoad(currentActivity, adClusteringPeriod, tag);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if(prefs.getBoolean("serif", false))
                            Toast.makeText(displayContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        // callbackTag is read when the callback fires, not when the ad was loaded,
                        // so a newer loadAdWithCallback call changes which tag's "leadership"
                        // count is raised.
                        String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + callbackTag;
                        Long purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        // Each click raises two day counters, one for the tag and one for the tag
                        // stored under "xhtml", the same pairing the show counters use.
                        purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                        purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        editor.apply();
                        // Re-reads prefs from the loading activity, so later static reads use that
                        // activity's preferences.
                        prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobInterstitialRated.loadAd(adRequest);
            }
            else if(networkName.equals(facebookNetwork)) {
                // A fresh Rated object for this unit. Its listener shows it from onAdLoaded.
                facebookInterstitialRated = new com.facebook.ads.InterstitialAd(activity, adUnit);
                facebookInterstitialRated.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("serif", false))
                            Toast.makeText(displayContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialRated != null) {
                            // Shown directly on load, so ortho, fromLoadCallback and the show
                            // counters are not involved.
                            facebookInterstitialRated.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // callbackTag is read when the click fires, as in the Google listener.
                        String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + callbackTag;
                        Long purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                        purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitialRated.loadAd();
            }
            else if(networkName.equals(unityNetwork)) {
                // adUnit holds "gameId#placementId"
                String[] IDs = adUnit.split("#");
                // Both ids are cleared before they are assigned, so a unit without exactly one "#"
                // leaves them empty and reaches the toast branch. For example, "a#b#c" gives three
                // parts, and "a#" gives one, because split drops trailing empty strings.
                ratedUnityGameId = ""; ratedUnityPlacementId = "";
                if(IDs.length == 2) {
                    ratedUnityGameId = IDs[0];
                    ratedUnityPlacementId = IDs[1];
                    // initialize is called only when the placement is not ready yet. The listener
                    // passed here shows the ad once onUnityAdsReady reports this placement.
                    if(UnityAds.isReady(ratedUnityPlacementId) == false)
                        UnityAds.initialize(currentActivity, ratedUnityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {
                                        // onUnityAdsReady can report other placements, and only
                                        // the one from this call is shown.
                                        if(placementId.equals(ratedUnityPlacementId))
                                            UnityAds.show(currentActivity, ratedUnityPlacementId);
                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                        // COMPLETED and ERROR both raise the click counters. Other
                                        // finish states, such as SKIPPED, leave them unchanged.
                                        if(finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + callbackTag;
                                            Long purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                                            purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                                        }
                                        else if(finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + callbackTag;
                                            Long purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                                            purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                        System.out.println(message);
                                        if(prefs.getBoolean("serif", false))
                                            Toast.makeText(displayContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }, prefs.getBoolean("serif", false));
                }
                else {
                    // Reached for a malformed unit string. It shows the "taliban" preference text
                    // when toasts are on.
                    if(prefs.getBoolean("serif", false))
                        Toast.makeText(displayContext, prefs.getString("taliban", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex) {
            // Catches, among others, the NullPointerException from a null networkName before
            // setNetwork, and nothing is rethrown.
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("serif", false))
                Toast.makeText(displayContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same three network paths as loadAdWithCallback, but nothing shows on load. The plain objects
     * and the Unity ids wait for isAdReady and showAd, and click callbacks count under loadTag.
     */
    public static void loadAd(String adUnit, Activity activity, String tag) {
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            displayContext = activity;
            loadTag = tag;
            lastTag = loadTag;
            loadAttempts++;
            if(networkName.equals(admobNetwork)) {
                // Replaces the previous plain object, so isAdReady reports the state of the newest
                // request.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("freelists", errorCode + errorSuffix);
                        if(prefs.getBoolean("serif", false))
                            Toast.makeText(displayContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + loadTag;
                        Long purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                        purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            }
            else if(networkName.equals(facebookNetwork)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnit);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("freelists", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("serif", false))
                            Toast.makeText(displayContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + loadTag;
                        Long purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                        purposeCount = prefs.getLong(purpose, 0);
                        purposeCount++;
                        editor.putLong(purpose, purposeCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            }
            else if(networkName.equals(unityNetwork)) {
                // adUnit holds "gameId#placementId"
                String[] IDs = adUnit.split("#");
                // Cleared before the split, so a bad unit never leaves the previous pair in place.
                unityGameId = ""; unityPlacementId = "";
                if(IDs.length == 2) {
                    unityGameId = IDs[0];
                    unityPlacementId = IDs[1];
                    // Unlike the callback variant, this listener's onUnityAdsReady does nothing.
                    // showLoadedAd later shows unityPlacementId.
                    if(UnityAds.isReady(unityPlacementId) == false)
                        UnityAds.initialize(currentActivity, unityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsStart(String placementId) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                        if(finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + loadTag;
                                            Long purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                                            purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                                        }
                                        else if(finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + loadTag;
                                            Long purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            purpose = "leadership" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
                                            purposeCount = prefs.getLong(purpose, 0);
                                            purposeCount++;
                                            editor.putLong(purpose, purposeCount);
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                        System.out.println(message);
                                        if(prefs.getBoolean("serif", false))
                                            Toast.makeText(displayContext, message, Toast.LENGTH_LONG).show();
                                    }
                                }, prefs.getBoolean("serif", false));
                }
            }
            else {
                // A network name that matches none of the three loads nothing, and the "taliban"
                // text is toasted when enabled.
                if(prefs.getBoolean("serif", false))
                    Toast.makeText(displayContext,
                            displayContext.getSharedPreferences("dragonball", Context.MODE_PRIVATE).getString("taliban", emptyString),
                            Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("freelists", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("serif", false))
                Toast.makeText(displayContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when a load ran from an activity of the same class and the current
     * network's plain object, or the loadAd Unity placement, reports a ready ad. Failing any early
     * check, or any exception, returns false.
     */
    public static boolean isAdReady(Activity activity) {
        if(currentActivity == null) {
            return false;
        }
        if(activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        applicationContext = activity.getApplicationContext();
        // Compares local class names, so a different instance of the same activity class still
        // passes.
        if(currentActivity.getLocalClassName().equals(activity.getLocalClassName()) == false)
            return false;
        try {
            // Either load method raises loadAttempts, so a loadAdWithCallback call alone gets past
            // this check. The Google and Facebook null checks below then still return false while
            // the plain objects are null.
            if(loadAttempts == 0)
                return false;
            if(networkName.equals(admobNetwork)) {
                if(admobInterstitial == null)
                    return false;
                return admobInterstitial.isLoaded();
            }
            else if(networkName.equals(facebookNetwork)) {
                if(facebookInterstitial == null)
                    return false;
                return facebookInterstitial.isAdLoaded();
            }
            else if(networkName.equals(unityNetwork)) {
                // Clears the callback pair and checks only the placement from loadAd.
                ratedUnityGameId = ""; ratedUnityPlacementId = "";
                return UnityAds.isReady(unityPlacementId);
            }
            else {
                if(prefs.getBoolean("serif", false))
                    Toast.makeText(applicationContext, prefs.getString("taliban", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        catch (Exception ex) {
            Log.e("freelists", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("serif", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the ad from loadAd. activity must be of the same class as the loading activity;
     * otherwise the "forgot" text is toasted and nothing is counted. fromLoadCallback is set to
     * false first, so showLoadedAd and any later ortho result use the plain objects.
     */
    public static void showAd(Activity activity, long adClusteringPeriod, String tag) {
        prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
        fromLoadCallback = false;
        try {
            resultActivity = activity;
            applicationContext = activity.getApplicationContext();
            // With no load yet, currentActivity is null and this throws NullPointerException,
            // which the catch turns into a log line.
            if(currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName()) == false) {
                if(prefs.getBoolean("serif", false))
                    Toast.makeText(applicationContext, prefs.getString("forgot", emptyString), Toast.LENGTH_LONG).show();
                return;
            }
            adKey = tag;
            // The show is counted before anything is displayed, so the count rises even when ortho
            // returns without RESULT_OK or no ad is loaded.
            SharedPreferences.Editor editor = prefs.edit();
            String purpose = "pcos" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + adKey;
            Long purposeCount = prefs.getLong(purpose, 0);
            purposeCount++;
            editor.putLong(purpose, purposeCount);
            purpose = "pcos" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("xhtml", emptyString);
            purposeCount = prefs.getLong(purpose, 0);
            purposeCount++;
            editor.putLong(purpose, purposeCount);
            editor.apply();
            prefs = activity.getSharedPreferences("dragonball", Context.MODE_PRIVATE);
            // Unlike showAdAfterLoad, this path does not copy "mark" into "filmed" before opening
            // ortho. The intent is built from applicationContext and started by resultActivity.
            if(adClusteringPeriod != 0) {
                Intent intent = new Intent(applicationContext, ortho.class);
                intent.putExtra("clustering", adClusteringPeriod);
                intent.putExtra("countdown", prefs.getString("countdown", emptyString));
                resultActivity.startActivityForResult(intent, requestCode);
            }
            else {
                showLoadedAd();
            }
        }
        catch (Exception ex) {
            Log.e("freelists", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("serif", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases ad objects for the current network. Google references are set to null, Facebook
     * objects are destroyed but stay referenced, and Unity has nothing to release. It relies on
     * prefs set by an earlier call for the toast and the catch.
     */
    public static void destroyAds(Activity activity) {
        try {
            if(networkName != null) {
                if(networkName.equals(admobNetwork)) {
                    if(admobInterstitial != null)
                        admobInterstitial = null;
                    if(admobInterstitialRated != null)
                        admobInterstitialRated = null;
                }
                else if(networkName.equals(facebookNetwork)) {
                    if(facebookInterstitial != null)
                        facebookInterstitial.destroy();
                    if(facebookInterstitialRated != null)
                        facebookInterstitialRated.destroy();
                }
                else if(networkName.equals(unityNetwork) == false) {
                    if(prefs.getBoolean("serif", false))
                        Toast.makeText(activity, prefs.getString("taliban", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex) {
            Log.e("freelists", ex.getMessage());
            if(prefs.getBoolean("serif", false))
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Shows the loaded ad once the countdown screen returns successfully.
    static void handleActivityResult(int code, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the ad unshown.
        // fromLoadCallback from the last show call decides which object is shown.
        if(code == requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the already loaded ad for the current network, using the Rated objects when
     * fromLoadCallback is true and the plain ones otherwise. Before each show it writes the
     * "licence" value into "filmed". It uses prefs and applicationContext as earlier calls left
     * them, and skips the show when the chosen object is null.
     */
    static void showLoadedAd() {
        try {
            String licenseKey = prefs.getString("licence", emptyString);
            if(networkName.equals(admobNetwork)) {
                if(fromLoadCallback) {
                    if (admobInterstitialRated != null) {
                        prefs.edit().putString("filmed", licenseKey).apply();
                        admobInterstitialRated.show();
                    }
                }
                else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("filmed", licenseKey).apply();
                        admobInterstitial.show();
                    }
                }
            }
            else if(networkName.equals(facebookNetwork)) {
                if(fromLoadCallback) {
                    if (facebookInterstitialRated != null) {
                        prefs.edit().putString("filmed", licenseKey).apply();
                        facebookInterstitialRated.show();
                    }
                }
                else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("filmed", licenseKey).apply();
                        facebookInterstitial.show();
                    }
                }
            }
            else if(networkName.equals(unityNetwork)) {
                if(fromLoadCallback) {
                    prefs.edit().putString("filmed", licenseKey).apply();
                    // Unity shows are hosted by currentActivity, the loading activity, not the
                    // activity passed to showAd.
                    UnityAds.show(currentActivity, ratedUnityPlacementId);
                }
                else {
                    prefs.edit().putString("filmed", licenseKey).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
            }
            else {
                if(prefs.getBoolean("serif", false))
                    Toast.makeText(applicationContext, prefs.getString("taliban", emptyString), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex) {
            // Failures are logged and, when "serif" is true, toasted; nothing is rethrown to the
            // caller.
            Log.e("freelists", ex.getMessage());
            if(prefs.getBoolean("serif", false))
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
