/*
 * Robolectric tests that drive the owner profile screen against the in-process server through
 * ServerClient. The static helpers tap views, fill the screen's input dialogs and feed it camera,
 * gallery and crop results, and the tests then check the validation toasts and the account the
 * server stored. Several helpers read Robolectric's latest dialog or the next started activity, so
 * each must run right after the action that produced it.
 */
package com.cynotor.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.MainActivity;
import com.cynotor.activity.ProfileOwnerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.ServerClient;

import static com.cynotor.person.PersonPageTest.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileOwnerTest extends AppTest {
    /**
     * Phone number that both tests register and log in with as type 0, and that they later use to
     * read the stored account back through ServerClient.account.
     */
    static final String OWNER = "13800000001";

    /** Clicks a view of the screen (after ButterKnife's click debounce is over). */
    static void tap(Activity a, int id) {
        // Idling runs the main-looper tasks that are already due, such as the posted re-enable of
        // the click debounce, so consecutive taps are not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        click(a.getWindow().getDecorView(), id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a field that opens an input dialog, types the text and confirms. */
    static void input(Activity a, int id, String text) {
        tap(a, id);
        // The dialog's first child is cast to EditText, so this helper fits only dialogs whose
        // content view starts with the input field.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the confirm lets the screen handle the entered text, and show any
        // validation toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot and picks camera (0) or gallery (1) in its chooser. */
    static ShadowActivity.IntentForResult openPicker(Activity a, int slot, int item) {
        tap(a, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The screen uses the chosen item's index as the request code, so the gallery (item 1) is
        // started with request 1.
        assertEquals(item, req.requestCode);
        return req;
    }

    /** The gallery returns the file's Uri. */
    static void pickFromGallery(Activity a, int slot, File file) {
        ShadowActivity.IntentForResult req = openPicker(a, slot, 1);
        // The result's data is a file Uri, which lets the screen read the picked image from local
        // disk.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForWaitDialog();
    }

    /** The camera writes a JPEG into the file the app named. */
    static void takePhoto(Activity a, int slot) throws Exception {
        ShadowActivity.IntentForResult req = openPicker(a, slot, 0);
        // The JPEG is written to the path the app passed in EXTRA_OUTPUT, which is why the result
        // intent below can be null.
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), Files.readAllBytes(jpeg(0xff708090).toPath()));
        // This helper does not wait for the wait dialog, because the crop screen starts next and
        // crop or cropWithoutBitmap does the waiting.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
    }

    /** The crop screen (request 5, on a local file) returns its bitmap in "data". */
    static void crop(Activity a) {
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Action, request code and data scheme are joined into one string so that a single assert
        // checks all three.
        assertEquals("com.android.camera.action.CROP|5|file",
                crop.intent.getAction() + "|" + crop.requestCode + "|" + crop.intent.getData().getScheme());
        // A 20×20 bitmap is returned as the cropped avatar.
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForWaitDialog();
    }

    /** A crop screen that wrote its output elsewhere: extras, but no bitmap in "data". */
    static void cropWithoutBitmap(Activity a) {
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", "elsewhere"));
        waitForWaitDialog();
    }

    /** Waits until the task's wait dialog closes (the picked image shown and in UIL's disk cache). */
    static void waitForWaitDialog() {
        // The dialog is captured before the wait, and the wait ends when that dialog hides. The
        // caller must therefore reach this point after the screen has shown the dialog.
        final Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> !d.isShowing());
    }

    /** Required mode after login: ID card, name and WeChat are needed; then all goes up and the main screen opens. */
    @Test
    public void requiredProfileUploadsPhotosAndOpensMain() throws Exception {
        register(OWNER, "123456", 0);
        login(OWNER, "123456", 0);
        // The "modify_return" extra set to 1 opens the screen in the required mode. In that mode
        // the password button is hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileOwnerActivity.class)
                .putExtra("modify_return", 1);
        ProfileOwnerActivity a = Robolectric.buildActivity(ProfileOwnerActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.btn_password).getVisibility());

        // The toasts show the order of the checks: ID card photo first, then name, then WeChat.
        tap(a, R.id.btn_complete);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        pickFromGallery(a, R.id.rl_idcard, jpeg(0xff102030));
        tap(a, R.id.btn_complete);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        input(a, R.id.name, "王老板");
        tap(a, R.id.btn_complete);
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        input(a, R.id.tv_wechat, "王wang");
        assertEquals("微信号不能包含中文", ShadowToast.getTextOfLatestToast());
        // A refused WeChat ID is not kept, so the field stays empty.
        assertEquals("", text(a, R.id.tv_wechat));
        input(a, R.id.tv_wechat, "wang_88");
        input(a, R.id.tv_zhifubao, "wang@pay.cn");
        input(a, R.id.et_company, "沈阳物流");
        pickFromGallery(a, R.id.rl_company_card, jpeg(0xff405060));
        takePhoto(a, R.id.rl_avatar);
        // The first avatar attempt ends in a crop result without a bitmap. The second attempt,
        // through crop(a), must still work afterwards.
        cropWithoutBitmap(a); // fails quietly; the next photo is taken
        takePhoto(a, R.id.rl_avatar);
        crop(a);
        // Authority is still 0 after all the picks, which shows that nothing is sent to the server
        // before the complete button.
        assertEquals("0", ServerClient.account(OWNER, 0).get("ownerAuthority").getAsString());

        tap(a, R.id.btn_complete);
        waitForToast("个人信息修改成功");
        JsonObject acc = ServerClient.account(OWNER, 0);
        assertEquals("王老板|wang_88|wang@pay.cn|沈阳物流|1", acc.get("ownerName").getAsString() + "|"
                + acc.get("ownerWechat").getAsString() + "|" + acc.get("ownerAlipay").getAsString() + "|"
                + acc.get("ownerCompany").getAsString() + "|" + acc.get("ownerAuthority").getAsString());
        for (String img : new String[]{"ownerSFZ", "ownerYYZZ", "ownerIcon"}) {
            // Each image field must hold a server image URL, which shows that the photos were
            // uploaded and not stored as local paths.
            assertTrue(img, acc.get(img).getAsString().startsWith(ServerClient.base() + "/kyfc/img/"));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Normal mode: nothing changed is refused, Chinese Alipay refused; a change is saved and the screen closes. */
    @Test
    public void savesOnlyWhenChanged() {
        register(OWNER, "123456", 0);
        login(OWNER, "123456", 0);
        // Without the extra the screen opens in normal mode.
        ProfileOwnerActivity a = Robolectric.buildActivity(ProfileOwnerActivity.class).setup().get();
        assertEquals(OWNER, text(a, R.id.mobile));
        tap(a, R.id.btn_complete);
        assertEquals("请至少修改一项内容", ShadowToast.getTextOfLatestToast());
        input(a, R.id.tv_zhifubao, "支付宝");
        assertEquals("支付宝账号不能包含中文", ShadowToast.getTextOfLatestToast());
        input(a, R.id.et_company, "大连货运");
        tap(a, R.id.btn_complete);
        waitForToast("个人信息修改成功");
        assertEquals("大连货运", ServerClient.account(OWNER, 0).get("ownerCompany").getAsString());
        assertTrue(a.isFinishing());
        // In normal mode a successful save only finishes the screen and starts no other activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
