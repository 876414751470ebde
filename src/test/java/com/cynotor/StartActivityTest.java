package com.cynotor;

import android.content.Intent;
import android.view.View;

import com.cynotor.activity.LoginActivity;
import com.cynotor.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** A fresh install: the splash fades in, then the login screen opens. */
    @Test
    public void splashLeadsToLoginOnFreshInstall() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        TestHost.runAnimation(activity.getWindow().getDecorView());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
