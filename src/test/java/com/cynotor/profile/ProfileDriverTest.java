/*
 * Robolectric tests of the driver's profile and car screens, using the input, tap and photo
 * helpers from ProfileOwnerTest. Each test registers and logs in a driver, then checks that
 * validation toasts appear in the order the screen checks its fields before anything is saved.
 * After a successful save, the results are checked both on the stub server account and in the
 * locally stored driver info.
 */
package com.cynotor.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.CarModifyActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.activity.ProfileDriverActivity;
import com.cynotor.utils.PersonMsgManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import stubserver.ServerClient;

import static com.cynotor.person.PersonPageTest.jpeg;
import static com.cynotor.profile.ProfileOwnerTest.crop;
import static com.cynotor.profile.ProfileOwnerTest.cropWithoutBitmap;
import static com.cynotor.profile.ProfileOwnerTest.input;
import static com.cynotor.profile.ProfileOwnerTest.openPicker;
import static com.cynotor.profile.ProfileOwnerTest.pickFromGallery;
import static com.cynotor.profile.ProfileOwnerTest.takePhoto;
import static com.cynotor.profile.ProfileOwnerTest.tap;
import static com.cynotor.profile.ProfileOwnerTest.text;
import static com.cynotor.profile.ProfileOwnerTest.waitForWaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileDriverTest extends AppTest {
    static final String DRIVER = "13900000001";

    /** Picks one entry of a grid choice dialog. */
    static void choose(Activity a, int id, int position) {
        // Tapping the field opens a dialog whose view is a GridView; performItemClick passes the
        // position as both position and id.
        tap(a, id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((GridView) shadowOf(d).getView()).performItemClick(null, position, position);
    }

    /** Driver profile: unchanged (a crop without bitmap neither) refused, Chinese WeChat refused, avatar from the gallery (content Uri) and crop. */
    @Test
    public void driverProfileSavesNameAndAvatar() throws Exception {
        register(DRIVER, "123456", 1);
        login(DRIVER, "123456", 1);
        ProfileDriverActivity a = Robolectric.buildActivity(ProfileDriverActivity.class).setup().get();
        assertEquals(DRIVER, text(a, R.id.mobile));
        // A photo taken but cropped without a bitmap leaves the avatar unchanged, so completing
        // counts as no change.
        takePhoto(a, R.id.rl_avatar);
        cropWithoutBitmap(a);
        tap(a, R.id.btn_complete);
        assertEquals("请至少修改一项内容", ShadowToast.getTextOfLatestToast());
        input(a, R.id.tv_wechat, "李师傅");
        // The toast is checked right after input, so the WeChat field is validated as it is typed,
        // before completing.
        assertEquals("微信号不能包含中文", ShadowToast.getTextOfLatestToast());
        input(a, R.id.name, "李师傅");

        // The returned request is needed so the result can be delivered back to the same request
        // code.
        ShadowActivity.IntentForResult req = openPicker(a, R.id.rl_avatar, 1);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A content Uri must be registered with the shadow content resolver, or the activity would
        // have no stream to read the picked image from.
        shadowOf(a.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(Files.readAllBytes(jpeg(0xff00aa00).toPath())));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(a);

        tap(a, R.id.btn_complete);
        waitForToast("个人信息修改成功");
        JsonObject acc = ServerClient.account(DRIVER, 1);
        assertEquals("李师傅", acc.get("driverName").getAsString());
        // The avatar is stored as an address under the server's image path, and the same address
        // must replace the icon in the local driver info.
        assertTrue(acc.get("driverIcon").getAsString().startsWith(ServerClient.base() + "/kyfc/img/"));
        assertEquals(acc.get("driverIcon").getAsString(), PersonMsgManager.getInstance().readDriverInfo().getDriverIcon());
        assertTrue(a.isFinishing());
    }

    /** The car after login (required mode): every field and the three documents; certified; main screen. */
    @Test
    public void requiredCarCertifiesAndOpensMain() throws Exception {
        register(DRIVER, "123456", 1);
        login(DRIVER, "123456", 1);
        // The extra modify_return 1 selects the mode used after login, which ends by opening the
        // main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModifyActivity.class)
                .putExtra("modify_return", 1);
        ActivityController<CarModifyActivity> c = Robolectric.buildActivity(CarModifyActivity.class, intent).setup();
        CarModifyActivity a = c.get();
        assertEquals("尚未认证", text(a, R.id.tv_label_not_driver_license));
        tap(a, R.id.btn_complete);
        // The car type is checked first; each later toast appears only once the fields before it
        // are filled.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        // Positions 2, 0 and 3 are expected to store "厢式", "4.2米" and "5t", as the final assertion
        // shows.
        choose(a, R.id.car_type, 2);
        choose(a, R.id.tv_car_length, 0);
        choose(a, R.id.tv_car_load_weight, 3);
        input(a, R.id.tv_car_id, "辽B12345");
        tap(a, R.id.btn_complete);
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());
        input(a, R.id.mobile, "13712345678");

        // Pausing while the gallery is in front checks that the typed truck phone survives the
        // resume.
        c.pause(); // the gallery in front; the screen shows the truck phone again when back
        pickFromGallery(a, R.id.iv_driver_license, jpeg(0xff111111));
        c.resume();
        assertEquals("13712345678", text(a, R.id.mobile));
        pickFromGallery(a, R.id.iv_driver_license2, jpeg(0xff222222));
        tap(a, R.id.btn_complete);
        assertEquals("请上传车辆照片", ShadowToast.getTextOfLatestToast());
        takePhoto(a, R.id.iv_car_picture);
        // Waits for the wait dialog tied to the camera photo before completing.
        waitForWaitDialog();

        tap(a, R.id.btn_complete);
        waitForToast("车辆信息修改成功");
        JsonObject acc = ServerClient.account(DRIVER, 1);
        // The car fields and driverAuthority are joined into one string; authority "1" means the
        // car is certified.
        assertEquals("厢式|4.2米|5t|辽B12345|13712345678|1", acc.get("driverCX").getAsString() + "|"
                + acc.get("driverCC").getAsString() + "|" + acc.get("driverZZ").getAsString() + "|"
                + acc.get("driverCPHM").getAsString() + "|" + acc.get("driverTruckPhone").getAsString() + "|"
                + acc.get("driverAuthority").getAsString());
        // Each document photo must have been uploaded and stored as a server image address.
        for (String img : new String[]{"driverXSZ", "driverJSZ", "driverCLZP"}) {
            assertTrue(img, acc.get(img).getAsString().startsWith(ServerClient.base() + "/kyfc/img/"));
        }
        assertEquals("1", PersonMsgManager.getInstance().readDriverInfo().getDriverAuthority());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
