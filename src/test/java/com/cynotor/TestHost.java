package com.cynotor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Drives the Robolectric host: draws frames so that view animations run, idles the looper. */
public final class TestHost {

    private TestHost() {
    }

    /** Draws the view tree frame by frame for three seconds of host time. */
    public static void runAnimation(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
