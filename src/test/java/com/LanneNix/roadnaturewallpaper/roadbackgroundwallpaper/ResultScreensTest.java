/*
 * Tests the result screen schedules and the more-apps screen rated. It checks their texts, the
 * rating header, and what the centre button opens in turn (the store, then more apps or a link),
 * depending on the rating flag "sidney" and how many wallpapers have been applied. It also checks
 * the close buttons, whether a resume finishes the screen according to "filmed" and
 * AdManager.adKey, and sharing. openResult reaches schedules the same way a user does, by applying
 * a wallpaper on a fresh runners. installStore makes the store link of a package resolve to the
 * "aliases" package.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ResultScreensTest extends AppTest {

    static ActivityController<schedules> openResult() {
        start().findViewById(R.id.owen).performClick();
        // Returns the controller rather than the activity so tests can pause and resume it.
        return Robolectric.buildActivity(schedules.class, nextStarted()).setup();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Installs the store app (the "aliases" package) as a handler of the store link of this package. */
    static void installStore(String appPackage) {
        // Registers a handler for ACTION_VIEW of setting("socio") followed by the package name, so
        // an intent for that link resolves to the store package.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = setting("aliases");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(setting("socio") + appPackage)), store);
    }

    @Test
    public void resultScreenShowsItsTextsAndTheRatingTheFirstTimes() {
        schedules result = openResult().get();
        assertEquals(setting("dictionary"), text(result, R.id.shall));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ideal).getVisibility());
        assertEquals(setting("infect"), text(result, R.id.sober));
        assertEquals(setting("pear"), text(result, R.id.optionally));
        assertEquals(setting("kandan"), text(result, R.id.nedumaan));
        assertEquals(setting("salim"), text(result, R.id.snack));
        assertTrue(((Button) result.findViewById(R.id.surveyors)).getText().length() > 0);

        // Once rated, the header thanks instead.
        prefs().edit().putLong("sidney", 1).commit();
        result = openResult().get();
        assertEquals(setting("sambhav"), text(result, R.id.shall));
        assertEquals(View.GONE, result.findViewById(R.id.ideal).getVisibility());
    }

    @Test
    public void centreButtonOpensTheStoreFirstThenMoreAppsOrTheLink() {
        runners home = start();
        installStore(home.getPackageName());
        home.findViewById(R.id.owen).performClick();
        schedules result = Robolectric.buildActivity(schedules.class, nextStarted()).setup().get();
        result.findViewById(R.id.nedumaan).performClick();
        // The first click rates the app: it opens the store link explicitly in the "aliases"
        // package and sets "sidney" to 1.
        Intent store = nextStarted();
        assertEquals(setting("aliases"), store.getComponent().getPackageName());
        assertEquals(setting("socio") + home.getPackageName(), store.getDataString());
        assertEquals(1, prefs().getLong("sidney", 0));

        // One wallpaper applied this session: an odd count opens more apps.
        result.findViewById(R.id.nedumaan).performClick();
        assertEquals(rated.class.getName(), nextStarted().getComponent().getClassName());

        // A second one makes the count even: the link opens.
        home.findViewById(R.id.owen).performClick();
        result = Robolectric.buildActivity(schedules.class, nextStarted()).setup().get();
        result.findViewById(R.id.nedumaan).performClick();
        // The link is setting("casa") followed by setting("nord"), and opening it sets "filmed" to
        // the "posed" value.
        assertEquals(setting("casa") + setting("nord"), nextStarted().getDataString());
        assertEquals(setting("posed"), setting("filmed"));
    }

    @Test
    public void exitAndCloseButtonsCloseTheScreenWithoutAnAd() {
        schedules result = openResult().get();
        // No exit slot is cached here, so the exit button closes the screen at once (compare
        // AdsTest, where a loaded exit ad keeps it open).
        result.findViewById(R.id.snack).performClick();
        assertTrue(result.isFinishing());

        result = openResult().get();
        result.findViewById(R.id.surveyors).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void returningKeepsTheScreenOnlyWhenFilmedMatches() {
        ActivityController<schedules> result = openResult();
        // A resume finishes the screen only when "filmed" holds the "licence" value and adKey is
        // the "breadth" value. The steps before that, with "mark", or with "licence" under another
        // key, keep it open.
        result.pause().resume();
        assertFalse(result.get().isFinishing());
        prefs().edit().putString("filmed", setting("mark")).commit();
        result.pause().resume();
        assertFalse(result.get().isFinishing());
        AdManager.adKey = setting("write");
        prefs().edit().putString("filmed", setting("licence")).commit();
        result.pause().resume();
        assertFalse(result.get().isFinishing());

        AdManager.adKey = setting("breadth");
        prefs().edit().putString("filmed", setting("licence")).commit();
        result.pause().resume();
        assertTrue(result.get().isFinishing());

        // Back from more apps, which marks "filmed" its own way.
        result = openResult();
        // Creating rated on its own sets "filmed" so that the result screen's next resume finishes
        // it.
        Robolectric.buildActivity(rated.class).setup();
        result.pause().resume();
        assertTrue(result.get().isFinishing());
    }

    @Test
    public void moreAppsShowsItsCaptionsAndOpensEachPictureInTheStoreOrOnTheWeb() {
        start();
        // The store handler is registered for the package named by "meghnad", which is the app the
        // picture links to.
        installStore(setting("meghnad"));
        rated more = Robolectric.buildActivity(rated.class).setup().get();
        assertEquals(setting("palash"), text(more, R.id.situation));
        assertEquals(setting("sudhith"), text(more, R.id.flick));
        assertEquals(setting("seemanta"), text(more, R.id.commits));
        assertEquals(setting("sudhith"), text(more, R.id.nissan));
        assertEquals(setting("implies"), text(more, R.id.liquid));

        more.findViewById(R.id.nabhomani).performClick();
        Intent web = nextStarted();
        // The web link has no component, so it is an implicit intent for pole followed by doubt,
        // rather than one aimed at the store.
        assertNull(web.getComponent());
        assertEquals(setting("pole") + setting("doubt"), web.getDataString());

        more.findViewById(R.id.nicht).performClick();
        Intent store = nextStarted();
        assertEquals(setting("aliases"), store.getComponent().getPackageName());
        assertEquals(setting("socio") + setting("meghnad"), store.getDataString());
    }

    @Test
    public void moreAppsOpensWithoutACachedSettingsRecord() {
        start();
        // Removing the record checks that rated does not depend on a cached settings record to
        // open.
        prefs().edit().remove("breakers").commit();
        rated more = Robolectric.buildActivity(rated.class).setup().get();
        assertFalse(more.isFinishing());
    }

    @Test
    public void moreAppsSharesTheAppLinkAndExits() {
        start();
        rated more = Robolectric.buildActivity(rated.class).setup().get();
        // clickMenuItem returns true only when the menu item exists and is handled.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting("worldsex"), share.getType());
        assertEquals(setting("pole") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.piss).performClick();
        assertTrue(more.isFinishing());
    }
}
