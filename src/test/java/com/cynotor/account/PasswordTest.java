/*
 * Checks both ways of setting a new password: the forgot-password screen, and the change screen
 * reached from the owner profile. Each is confirmed by an SMS code read from the test server's
 * outbox. Success is judged by logging in directly through NetUserService with the old and new
 * passwords.
 */
package com.cynotor.account;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.ChangePasswordActivity;
import com.cynotor.activity.ForgetPwActivity;
import com.cynotor.activity.ProfileOwnerActivity;
import com.cynotor.net.NetUserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTest {
    private static final String PHONE = "13600000001";

    /**
     * Calls the server without any screen, so the result shows only what the server stored.
     */
    private static boolean canLogIn(String pwd, int type) {
        return new NetUserService().login(user(PHONE, pwd, type));
    }

    /** Sets a new password on a password screen: SMS code, the password twice. */
    private static void setNewPassword(View root, String pwd, String again, int button) {
        // Requests a fresh code for PHONE and fills it in with both password fields before the
        // given button is clicked.
        String code = requestSmsCode(root, PHONE);
        type(root, R.id.et_sms, code);
        type(root, R.id.et_pwd, pwd);
        type(root, R.id.et_sure_pwd, again);
        click(root, button);
    }

    /** Forgot password: two different passwords are refused, then the new one replaces the old. */
    @Test
    public void forgottenPasswordIsReplaced() {
        register(PHONE, "driver12345", 1);
        ForgetPwActivity activity = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.radio_group)).check(R.id.rb_driver);
        type(root, R.id.et_phone, PHONE);

        // The two entries differ in the last digit, so the password_not_same toast is expected.
        setNewPassword(root, "newpass123", "newpass124", R.id.btn_forget_pwd);
        assertEquals(activity.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());

        // Only the confirmation is corrected; the SMS code from the first attempt is still in the
        // form and is reused.
        type(root, R.id.et_sure_pwd, "newpass123");
        click(root, R.id.btn_forget_pwd);
        waitForFinish(activity);
        // Both checks run against the driver account, type 1.
        assertFalse(canLogIn("driver12345", 1));
        assertTrue(canLogIn("newpass123", 1));
    }

    /** Change password from the profile's password button. */
    @Test
    public void profileChangesPassword() {
        register(PHONE, "owner12345", 0);
        // Stores a logged-in owner session locally so the profile screen opens for that account.
        login(PHONE, "owner12345", 0);
        ProfileOwnerActivity profile = Robolectric.buildActivity(ProfileOwnerActivity.class).setup().get();
        click(profile.getWindow().getDecorView(), R.id.btn_password);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the change screen from the profile's intent so any extras it carries are kept.
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        setNewPassword(root, "owner54321", "owner54321", R.id.btn_complete);
        waitForFinish(activity);
        assertFalse(canLogIn("owner12345", 0));
        assertTrue(canLogIn("owner54321", 0));
    }
}
