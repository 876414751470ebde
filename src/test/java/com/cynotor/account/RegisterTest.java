/*
 * Exercises the registration screen against the test server: a driver signs up with an SMS code
 * and an owner's invite code. It also checks that the form refuses a rule-breaking password, a
 * wrong code and an unticked licence box. Results are read back from the server's stored accounts.
 */
package com.cynotor.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.RegisterActivity;
import com.cynotor.activity.UserLiscenseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {
    private static final String PHONE = "13900000002";

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Register a driver with the SMS code from the outbox and an owner's invite code. */
    @Test
    public void registersWithSmsCodeAndInviteCode() {
        register("13900000001", "owner12345", 0);
        // The invite code is taken from the owner account the server created, so the test does not
        // depend on how the code is made.
        String invite = ServerClient.account("13900000001", 0).get("ownerInviteCode").getAsString();

        RegisterActivity activity = open();
        View root = activity.getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.radio_group)).check(R.id.rb_driver);
        type(root, R.id.register_phone, PHONE);
        String code = requestSmsCode(root, PHONE);
        type(root, R.id.register_pwd, "driver12345");
        type(root, R.id.register_sms, code);
        type(root, R.id.invite_code, invite);
        // The licence button only opens the licence text; the test checks the started screen and
        // stays on the form.
        click(root, R.id.btn_licence);
        assertEquals(UserLiscenseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(root, R.id.btn_register);
        waitForFinish(activity);

        // The server keeps the driver's password under driverPwd for the type 1 account.
        assertEquals("driver12345", ServerClient.account(PHONE, 1).get("driverPwd").getAsString());
        // Using the invite code sets ownerInvited to 1 on the inviting owner.
        assertEquals("1", ServerClient.account("13900000001", 0).get("ownerInvited").getAsString());
    }

    /** A wrong SMS code and a password against the rules are refused; unticking the licence disables the button. */
    @Test
    public void refusesWrongCodeBadPasswordAndNoLicence() {
        RegisterActivity activity = open();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.register_phone, PHONE);
        String code = requestSmsCode(root, PHONE);

        // Eleven letters with no digit are refused with the new-password hint.
        type(root, R.id.register_pwd, "abcdefghijk");
        type(root, R.id.register_sms, code);
        click(root, R.id.btn_register);
        assertEquals(activity.getString(R.string.hint_input_new_password), ShadowToast.getTextOfLatestToast());

        type(root, R.id.register_pwd, "driver12345");
        // Picks a six-digit code that surely differs from the real one.
        type(root, R.id.register_sms, code.equals("000000") ? "111111" : "000000");
        click(root, R.id.btn_register);
        assertEquals(activity.getString(R.string.need_valid_smscode), ShadowToast.getTextOfLatestToast());

        ((CheckBox) root.findViewById(R.id.is_licence_cb)).setChecked(false);
        assertFalse(root.findViewById(R.id.btn_register).isEnabled());
        // None of the refused attempts created an account on the server.
        assertEquals(0, ServerClient.accounts().size());
    }
}
