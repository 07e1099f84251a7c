/*
 * Runs the app's start for a screenshot rather than as a check: it makes no assertions and writes
 * target/runners.png.
 */
package com.LanneNix.roadnaturewallpaper.roadbackgroundwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README: start command): runs the launcher activity runners,
 * lets it settle until the preview is decoded, and saves a screenshot of its window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        runners activity = Robolectric.buildActivity(runners.class).setup().get();
        ImageView preview = activity.findViewById(R.id.leased);
        // Waits at most 100 rounds of 50 ms, about 5 seconds, for the preview. Each sleep lets the
        // background decode finish and each idle runs the work it posted. After that the
        // screenshot is taken either way.
        for (int wait = 0; wait < 100 && preview.getDrawable() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is resolved against the working directory.
        File file = new File("target/runners.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of runners: " + file);
    }
}
