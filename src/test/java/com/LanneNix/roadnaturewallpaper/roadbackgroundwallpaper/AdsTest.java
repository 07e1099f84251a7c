/*
 * Tests the ad flow under Robolectric by writing comma-separated slot strings into the cached
 * settings record and checking what a fresh runners start then loads and shows. The tests read the
 * outcome from three places: the "filmed" preference, AdManager.adKey, and AdManager's per-tag
 * show and click counts. Each slot test calls start() once before cacheSetting, because
 * cacheSetting parses the record that a first start saves, and then starts again so the slot is
 * read. Countdowns and posted loads only run when the main looper is idled, so timed steps use
 * idleFor. The slot parser quinn and the schedule in AdManager.shouldShowAd are also checked
 * directly.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class AdsTest extends AppTest {

    /** A slot as the settings record holds it: shows, countdown, clicks, start, every, count, network, unit. */
    static String slot(long countdownMs, String network, String unit) {
        // The network field is looked up with setting(), so callers pass a preference key rather
        // than a network name. For example, slot(3000, "matter", "unit-1") gives
        // "5,3000,5,0,1,1000,<value of matter>,unit-1": 5 shows, a 3000 ms countdown, 5 clicks,
        // start 0, every 1 and count 1000.
        return "5," + countdownMs + ",5,0,1,1000," + setting(network) + "," + unit;
    }

    @Test
    public void slotOneLoadsThenOpensTheCountdownAndShowsTheAdOnItsResult() throws Exception {
        start();
        // This first start saves the default settings record, and cacheSetting cannot patch that
        // record until it exists.
        cacheSetting("sublime21", slot(3000, "matter", "unit-1"));
        runners activity = start();

        // Once slot 1 has loaded, runners opens the ortho countdown screen for a result instead of
        // showing the ad straight away.
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ortho.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(setting("mark"), setting("filmed"));
        // The countdown is built from the very intent runners started, so it receives the slot's
        // extras.
        ortho screen = Robolectric.buildActivity(ortho.class, countdown.intent).setup().get();
        // The looper is idled for 3000 ms, which matches the slot's countdownMs, so the countdown
        // finishes and sets its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Delivers ortho's result back to runners by hand, as the system would on return; the ad
        // is shown only after this step.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(setting("licence"), setting("filmed"));
        assertEquals(setting("breadth"), AdManager.adKey);
        assertEquals(1, AdManager.getShowCount(activity, setting("breadth")));
        assertEquals(1, AdManager.getShowCount(activity, setting("xhtml")));
    }

    @Test
    public void countdownShowsItsTextAndReturnsOkOnlyAfterItsTime() {
        start();
        // "clustering" carries the countdown length in milliseconds and "countdown" carries the
        // text shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ortho.class)
                .putExtra("clustering", 2000L).putExtra("countdown", setting("equivalent"));
        ortho screen = Robolectric.buildActivity(ortho.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The text view is found by position as the first child of the content root's first child,
        // so this line depends on that layout.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(setting("equivalent"), text.getText().toString());

        // After 1000 of the 2000 ms the screen is still open, and it finishes only once the whole
        // time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(setting("tomato")));

        // Without a time, as when opened with no extras, nothing counts down.
        ortho plain = Robolectric.buildActivity(ortho.class).setup().get();
        // Even a full minute of idling finishes nothing, which shows that no timer was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(plain.isFinishing());
    }

    /** Preloads slot 2 on the given network, then scrolls the gallery past its first count. */
    static runners scrollPastTheCount(String network, String unit) throws Exception {
        start();
        // A countdown of 0 means no countdown screen stands between the scroll count and the show.
        cacheSetting("sublime22", slot(0, network, unit));
        runners activity = start();
        Gallery gallery = activity.findViewById(R.id.sector);
        // Nothing has been shown yet, so the show the callers assert comes from the scrolling
        // below.
        assertFalse(setting("licence").equals(setting("filmed")));
        // Calls getView 16 times over positions 0, 1, 2, 0, … as scrolling the three-item gallery
        // would. The callers expect exactly one show from these calls.
        for (int views = 0; views < 16; views++) {
            gallery.getAdapter().getView(views % 3, null, gallery);
        }
        return activity;
    }

    @Test
    public void slotTwoShowsOverAdMobAfterTheGalleryScrollCount() throws Exception {
        runners activity = scrollPastTheCount("matter", "unit-2");
        assertEquals(setting("licence"), setting("filmed"));
        assertEquals(1, AdManager.getShowCount(activity, setting("inserting")));
        // After it is shown, the AdMob interstitial is no longer reported as loaded.
        assertFalse(AdManager.admobInterstitial.isLoaded());
    }

    @Test
    public void slotTwoShowsOverFacebookAfterTheGalleryScrollCount() throws Exception {
        runners activity = scrollPastTheCount("hall", "placement-2");
        assertEquals(setting("licence"), setting("filmed"));
        assertEquals(1, AdManager.getShowCount(activity, setting("inserting")));
    }

    @Test
    public void unityShowsItsAdsAndCountsTheirCompletedFinishes() throws Exception {
        runners activity = scrollPastTheCount("flowing", "game#placement-2");
        assertEquals(setting("licence"), setting("filmed"));
        // For this network the click count, not the show count, goes up by one when the ad
        // finishes.
        assertEquals(1, AdManager.getClickCount(activity, setting("inserting")));

        // The slot-1 load shows as soon as its placement is ready.
        cacheSetting("sublime21", slot(0, "flowing", "game#placement-1"));
        activity = start();
        assertEquals(1, AdManager.getClickCount(activity, setting("breadth")));
    }

    @Test
    public void resultScreenExitButtonShowsTheLoadedExitAd() throws Exception {
        start();
        cacheSetting("sublime32", slot(0, "matter", "unit-3"));
        // Clicking owen applies the wallpaper and starts the result screen, so the exit slot
        // loaded at this start is still held when schedules opens.
        start().findViewById(R.id.owen).performClick();
        schedules result = Robolectric.buildActivity(schedules.class, nextStarted()).setup().get();

        // Because an exit ad is loaded, the exit button shows it under the "halloween" key and
        // leaves the screen open. ResultScreensTest checks that without an ad the same button
        // closes the screen.
        result.findViewById(R.id.snack).performClick();
        assertEquals(setting("licence"), setting("filmed"));
        assertEquals(setting("halloween"), AdManager.adKey);
        assertFalse(result.isFinishing());
    }

    @Test
    public void emptyOrMalformedSlotsLoadNothing() throws Exception {
        // The three inputs are an empty slot, one with too few fields, and one whose first number
        // is not a number; none of them may start the countdown.
        for (String malformed : new String[] {"", "5,3000,5", "five,3000,5,0,1,1000,admob,unit-1"}) {
            start();
            cacheSetting("sublime21", malformed);
            runners activity = start();
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        assertFalse(AdManager.isAdReady(start()));
    }

    @Test
    public void slotStringsParseIntoTheirEightValues() {
        // Spaces around each field are trimmed and the network is lower-cased, so "AdMob " is read
        // as "admob".
        quinn good = new quinn(" 5, 3000,2,1,3,10,AdMob , unit-1");
        assertArrayEquals(new long[] {5, 3000, 2, 1, 3, 10}, new long[] {good.maxShows, good.countdownMs, good.maxClicks, good.startAt, good.repeatEvery, good.maxCount});
        assertEquals("admob", good.network);
        assertEquals("unit-1", good.adUnit);
        // A repeatEvery of 0 is read as 1.
        assertEquals(1, new quinn("5,3000,2,1,0,10,admob,unit-1").repeatEvery);

        // Any field that is blank, missing or not a number makes the whole slot zero: every number
        // 0 and both strings empty.
        for (String malformed : new String[] {"5,3000,2,1,3,10,admob,", "x,3000,2,1,3,10,admob,unit-1", "5,3000,2, ,3,10,admob,unit-1",
                "5,3000,2,x,3,10,admob,unit-1", "5,3000,2,1,3,,admob,unit-1"}) {
            quinn zero = new quinn(malformed);
            assertEquals(0, zero.maxShows + zero.countdownMs + zero.maxClicks + zero.startAt + zero.repeatEvery + zero.maxCount);
            assertEquals("", zero.network + zero.adUnit);
        }
    }

    @Test
    public void adsShowOnTheirScheduleUnderTheDailyCount() {
        runners activity = start();
        boolean[] shown = new boolean[9];
        for (int call = 0; call < 9; call++) {
            // With arguments 2, 3 and 100, the nine calls return true on the 3rd, 6th and 9th call
            // (indexes 2, 5 and 8) and false on all the others.
            shown[call] = AdManager.shouldShowAd(activity, "schedule", 2L, 3L, 100L);
        }
        assertArrayEquals(new boolean[] {false, false, true, false, false, true, false, false, true}, shown);

        // The preference "give" + tag holds that tag's count. Preset to 3, a limit of 4 still
        // allows a show, while a limit of 3 refuses one.
        prefs().edit().putLong("give" + "capped", 3).commit();
        assertTrue(AdManager.shouldShowAd(activity, "capped", 0L, 1L, 4L));
        assertFalse(AdManager.shouldShowAd(activity, "capped", 0L, 1L, 3L));
    }

    @Test
    public void theDailyShowCountStopsFurtherLoads() throws Exception {
        start();
        // This slot allows only 1 show.
        cacheSetting("sublime21", "1,3000,5,0,1,1000," + setting("matter") + ",unit-1");
        runners first = start();
        assertNotNull(shadowOf(first).getNextStartedActivityForResult());
        assertEquals(1, AdManager.getShowCount(first, setting("breadth")));

        // The second start starts no countdown, because the 1 allowed show was used by the first
        // start.
        runners second = start();
        assertNull(shadowOf(second).getNextStartedActivityForResult());
        // Counts are kept per tag, so a tag that was never shown reads 0.
        assertEquals(0, AdManager.getShowCount(second, "another tag"));
    }
}
