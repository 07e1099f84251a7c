/*
 * Tests runners, the launcher activity, from its start through each of its buttons. Its first
 * start loads and saves the default settings and fills the three-item gallery. It also checks how
 * runners decodes a selected wallpaper into the preview, sets it as the system wallpaper, saves it
 * to Downloads behind a storage permission, and shares it through a file provider. The remote
 * settings checks use a Firebase Realtime Database reference, which a start uses only when the
 * Play Services package is installed. Whether the remote or the cached record applies depends on
 * comparing the versions "cider", "keywords" and "trucks".
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

public class RunnersTest extends AppTest {

    /**
     * These are the expected colours of the pixel at (10, 10) in the first and third gallery
     * wallpapers.
     */
    static final int ROAD1 = Color.rgb(96, 96, 104), ROAD3 = Color.rgb(30, 110, 200);

    @Test
    public void startLoadsTheSettingsSavesTheDefaultsAndShowsTheGallery() {
        runners activity = start();

        Gallery gallery = activity.findViewById(R.id.sector);
        assertEquals(3, gallery.getAdapter().getCount());
        assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
        // The first start stores the version held in "trucks" as the cached version "keywords".
        assertEquals(Long.parseLong(setting("trucks")), prefs().getLong("keywords", 0));
        price defaults = new Gson().fromJson(setting("breakers"), price.class);
        assertEquals(setting("archer"), defaults.matthew);
        assertEquals("", defaults.sublime21);

        // A cached record from before the ad slots existed has none: they count as empty.
        defaults.sublime21 = null;
        defaults.sublime22 = null;
        prefs().edit().putString("breakers", new Gson().toJson(defaults)).commit();
        start();
        // A record without slot fields starts no countdown screen, so a start does not fail on the
        // missing slots.
        assertNull(nextStarted());
    }

    @Test
    public void selectingAnItemDecodesItsWallpaperIntoThePreview() {
        runners activity = start();
        ((Gallery) activity.findViewById(R.id.sector)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.leased)).getDrawable()).getBitmap();
        assertEquals(ROAD3, preview.getPixel(10, 10));
    }

    @Test
    public void setWallpaperSetsTheImageCountsItAndOpensTheResultScreen() {
        runners activity = start();
        activity.findViewById(R.id.owen).performClick();

        // The default selection is item 0, so the system wallpaper takes its ROAD1 colour.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(ROAD1, wallpaper.getPixel(10, 10));
        // "metropolis" counts the wallpapers applied, which is the count ResultScreensTest reads
        // as odd or even.
        assertEquals(1, prefs().getLong("metropolis", 0));
        schedules result = Robolectric.buildActivity(schedules.class, nextStarted()).setup().get();
        assertEquals(setting("pear"), ((TextView) result.findViewById(R.id.optionally)).getText().toString());
    }

    @Test
    public void saveAsksForStorageFirstThenCopiesIntoDownloadsAndRegistersTheFile() {
        runners activity = start();
        activity.findViewById(R.id.africa).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        nextStarted(); // the system's permission dialog
        // The file name is built from four setting values around "road1", the item selected by
        // default.
        String name = setting("stealth") + setting("paul") + "road1" + setting("pablo") + setting("thrilled");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertFalse(saved.exists());
        // With permission denied, nothing is saved and no result screen is started.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        long size = saved.length();
        assertTrue(size > 0);
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(setting("dana") + "/*", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        schedules result = Robolectric.buildActivity(schedules.class, nextStarted()).setup().get();
        assertEquals(setting("typo") + name, ((TextView) result.findViewById(R.id.optionally)).getText().toString());

        // Saving it again replaces the file.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A second grant writes the same name again, leaving a single file of the same size.
        assertEquals(size, saved.length());
    }

    @Test
    public void shareWritesTheImageToTheCacheAndOffersItThroughTheFileProvider() {
        runners activity = start();
        activity.findViewById(R.id.pixel).performClick();
        nextStarted(); // the system's permission dialog
        // Until the permission is granted, sharing starts nothing beyond the dialog.
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file provider URI uses the package name as its authority and the folder named by
        // "stages" as its path. The image is stored in that folder under the cache directory.
        assertEquals("content://" + activity.getPackageName() + "/" + setting("stages") + "/"
                + setting("dana") + setting("pablo") + setting("grasp"), uri.toString());
        assertEquals("image/png", send.getType());
        assertTrue(new File(new File(activity.getCacheDir(), setting("stages")), uri.getLastPathSegment()).length() > 0);
    }

    /**
     * Registers the Play Services package as installed.
     */
    static void installPlayServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
    }

    static DatabaseReference remote() {
        // The remote record is stored at the path setting("upstairs") followed by
        // setting("trivia").
        return FirebaseDatabase.getInstance().getReference(setting("upstairs") + setting("trivia"));
    }

    static landscapes readRemote() {
        // A one-element array lets the anonymous listener hand its value back.
        final landscapes[] read = new landscapes[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(landscapes.class);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling lets the listener run on the main looper before the value is returned.
        idle();
        return read[0];
    }

    /** The cached record with the debug category: applying it turns the "serif" switch on. */
    static void cacheDebugRecord(long limit) throws Exception {
        // Stores the category from "dharmaditya" with the given version. The next start turns
        // "serif" on only when it applies this record.
        cacheSetting("matthew", setting("dharmaditya"));
        prefs().edit().putLong("keywords", limit).commit();
    }

    @Test
    public void remoteSettingsArePublishedWhenMissingAndDownloadedWhenNewer() {
        installPlayServices();
        start();
        // Because the remote record is missing, the start publishes the defaults with version
        // "trucks".
        landscapes published = readRemote();
        assertEquals(Long.parseLong(setting("trucks")), published.cider);
        assertEquals(setting("archer"), published.chakradhar.matthew);

        landscapes newer = new landscapes();
        newer.cider = 5;
        newer.chakradhar = published.chakradhar;
        newer.chakradhar.matthew = setting("dharmaditya");
        remote().setValue(newer);
        // With a remote version of 5, the next start downloads the record, stores version 5 and
        // applies the new category.
        start();
        assertEquals(5, prefs().getLong("keywords", 0));
        assertEquals(setting("dharmaditya"), new Gson().fromJson(setting("breakers"), price.class).matthew);
        assertTrue(prefs().getBoolean("serif", false));
    }

    @Test
    public void cachedSettingsApplyOnTheSameOrSpecialVersionAndWithoutPlayServicesWhenComplete() throws Exception {
        start();
        long complete = Long.parseLong(setting("trucks"));
        cacheDebugRecord(complete);
        start();
        assertTrue(prefs().getBoolean("serif", false));

        // The same record cached under a version one below "trucks" is not applied.
        cacheDebugRecord(complete - 1);
        start();
        assertFalse(prefs().getBoolean("serif", false));

        installPlayServices();
        cacheDebugRecord(complete);
        landscapes same = new landscapes();
        same.cider = complete;
        same.chakradhar = new Gson().fromJson(setting("breakers"), price.class);
        String cachedFinite = same.chakradhar.finite;
        same.chakradhar.finite = "other";
        // When the remote version equals the cached one, the cached record is kept: its "finite"
        // value stays and "other" is not taken.
        remote().setValue(same);
        start();
        assertTrue(prefs().getBoolean("serif", false));
        assertEquals(cachedFinite, new Gson().fromJson(setting("breakers"), price.class).finite);

        same.cider = 999;
        // A remote version of 999 is not downloaded, so "keywords" stays at the "trucks" value and
        // the cached record still applies.
        remote().setValue(same);
        start();
        assertTrue(prefs().getBoolean("serif", false));
        assertEquals(complete, prefs().getLong("keywords", 0));
    }
}
