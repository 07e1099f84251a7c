/*
 * Serves as the base for the app's Robolectric tests, which run with native graphics. Before each
 * test it resets the static state of AdManager, FirebaseDatabase and UnityAds, and makes AsyncTask
 * work run inline. Its helpers read the "dragonball" preferences, start the runners activity,
 * drain the main looper, pop started intents, and patch single fields of the cached settings
 * record "breakers".
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Shared start and helpers: each test begins with the process-wide ad and database state empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        // Static fields are reset by reflection so that ads, counts and database instances held by
        // one test do not carry into the next.
        for (Class<?> holder : new Class<?>[] {AdManager.class, FirebaseDatabase.class, UnityAds.class}) {
            for (Field field : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.isEnumConstant()) {
                    continue;
                }
                field.setAccessible(true);
                // Final fields cannot be reassigned, so final collections are emptied and any
                // other final field is left as it is.
                if (Modifier.isFinal(field.getModifiers())) {
                    if (field.get(null) instanceof Collection) {
                        ((Collection<?>) field.get(null)).clear();
                    }
                } else if (field.getType() == int.class) {
                    field.setInt(null, 0);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else {
                    // Every other non-final static field is set to null.
                    field.set(null, null);
                }
            }
        }
        // AsyncTask work runs on the calling thread, so its result is already in place when the
        // call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dragonball", Context.MODE_PRIVATE);
    }

    static String setting(String key) {
        // Returns null when the key is absent.
        return prefs().getString(key, null);
    }

    static runners start() {
        // Each call builds a new runners and takes it through Robolectric's setup lifecycle up to
        // resumed and visible.
        return Robolectric.buildActivity(runners.class).setup().get();
    }

    static void idle() {
        // Runs only the main-looper tasks that are due now; the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // Removes and returns the next intent started through the application, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Puts a value, such as an ad slot string, into the cached settings record, as a download would. */
    static void cacheSetting(String field, String value) throws Exception {
        // If no start has saved "breakers" yet, Gson reads the empty default as null and the set
        // on the next line throws.
        price settings = new Gson().fromJson(prefs().getString("breakers", ""), price.class);
        // getField finds only public fields of price.
        price.class.getField(field).set(settings, value);
        // Uses commit rather than apply so the value is written before the next start reads it.
        prefs().edit().putString("breakers", new Gson().toJson(settings)).commit();
    }
}
