/*
 * Robolectric test of the splash screen's first step on an install with no stored login.
 */
package com.cynotor;

import android.content.Intent;

import com.cynotor.activity.LoginActivity;
import com.cynotor.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTest {

    /** A fresh install: the splash fades in, then the login screen opens. */
    @Test
    public void splashLeadsToLoginOnFreshInstall() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Drawing three seconds of frames lets the splash fade-in finish before the started
        // activity is read.
        runAnimation(activity.getWindow().getDecorView());
        // getNextStartedActivity removes and returns the earliest intent not yet read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
