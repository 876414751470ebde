/*
 * Drives the login screen against the test server and checks where each account type lands: the
 * profile editor, the car profile, the main screen with driver tabs, or back on the login screen.
 * Accounts are registered or changed on the server first. Then the form is filled and submitted,
 * and the test waits for the screen to finish before reading the intent it started. Later starts
 * of the splash screen show whether the stored login leads straight to the main screen.
 */
package com.cynotor.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.CarModifyActivity;
import com.cynotor.activity.LoginActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.activity.ProfileOwnerActivity;
import com.cynotor.activity.SettingsActivity;
import com.cynotor.activity.StartActivity;
import com.cynotor.fragment.driver.DriverMainFragment;
import com.cynotor.utils.PersonMsgManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Owner and driver phones; accounts are looked up by phone and type, 0 for owner and 1 for
     * driver.
     */
    private static final String OWNER = "13700000001", DRIVER = "13700000002";

    /**
     * Fills in and submits the form and returns at once; the result arrives later, so callers wait
     * on the returned activity.
     */
    private LoginActivity logIn(String phone, String pwd, int radio) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.radio_group)).check(radio);
        type(root, R.id.login_phone, phone);
        type(root, R.id.login_pwd, pwd);
        click(root, R.id.btn_login);
        return activity;
    }

    /**
     * Each call removes the intent it returns, so a second call gives the next started screen.
     */
    private Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void logInCertifiedDriver() {
        register(DRIVER, "driver12345", 1);
        // Marks the driver as certified on the test server; without it, login goes to the car
        // profile, as uncertifiedDriverStartsAgainAsDriver shows.
        ServerClient.setAccountField(DRIVER, 1, "driverAuthority", "1");
        LoginActivity login = logIn(DRIVER, "driver12345", R.id.rb_driver);
        waitForFinish(login);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The type extra 1 selects the driver tabs on MainActivity.
        assertEquals(1, main.getIntExtra("type", -1));
    }

    /** An owner without the documents is sent to the profile editor in required mode. */
    @Test
    public void ownerWithIncompleteProfileOpensProfileEditor() {
        register(OWNER, "owner12345", 0);
        LoginActivity activity = logIn(OWNER, "owner12345", R.id.rb_owner);
        waitForFinish(activity);
        Intent next = nextStarted(activity);
        assertEquals(ProfileOwnerActivity.class.getName(), next.getComponent().getClassName());
        // modify_return 1 opens the editor in required mode.
        assertEquals(1, next.getIntExtra("modify_return", 0));
        // Login also stores the owner's details locally under the same phone.
        assertEquals(OWNER, PersonMsgManager.getInstance().readOwnerInfo().getOwnerPhone());
    }

    /** A certified driver lands on the main screen with the driver's tabs. */
    @Test
    public void certifiedDriverOpensDriverTabs() {
        logInCertifiedDriver();
        // A fresh MainActivity is built from the same extra, because the started one exists only
        // as an intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof DriverMainFragment);
    }

    /** Once logged in, the next start goes straight to the main screen of that type; the password is not kept. */
    @Test
    public void nextStartLogsInAutomatically() {
        logInCertifiedDriver();
        // Scans every value in the person_msg preferences for the password text.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("person_msg", 0)
                .getAll().containsValue("driver12345"));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The animation must run before the splash starts the next screen.
        runAnimation(start.getWindow().getDecorView());
        Intent main = nextStarted(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("type", -1));
    }

    /** A driver who stopped at the required car profile starts again into the driver's tabs. */
    @Test
    public void uncertifiedDriverStartsAgainAsDriver() {
        register(DRIVER, "driver12345", 1);
        LoginActivity login = logIn(DRIVER, "driver12345", R.id.rb_driver);
        waitForFinish(login);
        // An uncertified driver is sent to the car profile instead of the main screen.
        assertEquals(CarModifyActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        runAnimation(start.getWindow().getDecorView());
        Intent next = nextStarted(start);
        assertEquals(1, next.getIntExtra("type", -1));
        // Builds the main screen from the splash's own intent to check which tabs it shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof DriverMainFragment);
    }

    /** Log out: the login screen again, and the next start does not log in by itself. */
    @Test
    public void logoutEndsAutomaticLogin() {
        logInCertifiedDriver();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.tv_logout);
        // The logout click opens a confirmation dialog, and its positive button confirms.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the result is checked.
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertFalse(PersonMsgManager.getInstance().hasLogin());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        runAnimation(start.getWindow().getDecorView());
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    /** A wrong password shows the server's message and logs nobody in. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        register(OWNER, "owner12345", 0);
        final LoginActivity activity = logIn(OWNER, "wrong12345", R.id.rb_owner);
        // The toast text comes from the server's reply.
        waitForToast("用户名或密码错误");
        // A refused login leaves the screen open and stores no login.
        assertFalse(activity.isFinishing());
        assertFalse(PersonMsgManager.getInstance().hasLogin());
    }
}
