/*
 * Robolectric tests of the owner's and the driver's personal pages, each fragment hosted in a
 * plain FragmentActivity, with data seeded on the stub server beforehand. The pages load
 * asynchronously, so assertions wait for text or images to appear before reading other fields. Tap
 * actions are checked through the intents they start, read with Robolectric's shadows. The static
 * helpers text, loaded and jpeg are also used by other test classes to build real JPEG files and
 * detect when one is shown.
 */
package com.cynotor.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.CarModifyActivity;
import com.cynotor.activity.MyCommentActivity;
import com.cynotor.activity.ProfileDriverActivity;
import com.cynotor.activity.base.BasePicInputActivity;
import com.cynotor.comment.MyCommentTest;
import com.cynotor.fragment.driver.DriverPersonFragment;
import com.cynotor.fragment.owner.OwnerPersonFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.net.NetUserService;
import com.cynotor.utils.PersonMsgManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonPageTest extends AppTest {
    static final String OWNER = "13800000001", DRIVER = "13900000001";

    /**
     * The activity is fully set up first, and commitNow adds the fragment synchronously, so the
     * fragment's views exist as soon as this returns.
     */
    static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so successive calls see successive
     * launches.
     */
    static String next(FragmentActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The owner's page shows the server's data, again after a resume; service dials; invite shares by SMS. */
    @Test
    public void ownerPage() {
        int[] ids = MyCommentTest.pair();
        // A 4-star rating of the owner is what the page shows below as "4分" and "评分  4".
        MyCommentTest.rate(false, MyCommentTest.paidOrder(ids), ids, 4, "好货主");
        login(OWNER, "123456", 0);
        // The invited count is set directly on the account and is expected on the page as
        // "已邀请2位好友".
        ServerClient.setAccountField(OWNER, 0, "ownerInvited", "2");

        ActivityController<FragmentActivity> c = host(new OwnerPersonFragment());
        // Any view inside the fragment leads to the shared root view.
        final View root = c.get().findViewById(R.id.rl_invite_friends).getRootView();
        waitFor(() -> "已邀请2位好友".equals(text(root, R.id.tv_invite_nums)));
        assertEquals("王老板|" + OWNER + "|4分|评分  4", text(root, R.id.user_name) + "|"
                + text(root, R.id.tv_user_phone) + "|" + text(root, R.id.tv_points) + "|" + text(root, R.id.tv_score));
        assertEquals(View.VISIBLE, root.findViewById(R.id.certify).getVisibility());
        // The name is changed only on the server, so seeing the new name after pause and resume
        // shows that resuming reloads the data.
        ServerClient.setAccountField(OWNER, 0, "ownerName", "王总");
        c.pause().resume();
        waitFor(() -> "王总".equals(text(root, R.id.user_name)));

        click(root, R.id.btn_service);
        assertEquals("tel:4006001234", shadowOf(c.get()).getNextStartedActivity().getDataString());
        click(root, R.id.rl_invite_friends);
        // The dialog item at index 2 is the SMS choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 短信
        Intent sms = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The invite code is read from the server account, and the SMS body must embed it.
        String code = ServerClient.account(OWNER, 0).get("ownerInviteCode").getAsString();
        assertEquals("我在用货运匹配找货找车，注册时填写我的邀请码" + code + "，一起来吧！\nhttp://example.com/download",
                sms.getStringExtra("sms_body"));
    }

    /** The driver's page: uncertified, avatar from the server, invite by email, links to car, profile and comments. */
    @Test
    public void driverPage() throws Exception {
        register(DRIVER, "123456", 1);
        login(DRIVER, "123456", 1);
        // Starts from the locally stored driver info after login, so changeDriverInfo sends the
        // full record with only the name and icon changed.
        DriverInfo info = PersonMsgManager.getInstance().readDriverInfo();
        info.setDriverName("李师傅");
        // The icon is sent as a Base64 string of a 40 x 30 JPEG, the size that loaded() checks
        // for.
        info.setDriverIcon(BasePicInputActivity.encodeBase64File(jpeg(0xff3366cc)));
        assertTrue(new NetUserService().changeDriverInfo(info));

        ActivityController<FragmentActivity> c = host(new DriverPersonFragment());
        View root = c.get().findViewById(R.id.rl_my_car).getRootView();
        final ImageView avatar = (ImageView) root.findViewById(R.id.ic_me_avatar);
        waitFor(() -> loaded(avatar));
        // The avatar's tag equals the icon address the server stored, which shows the image came
        // from that address.
        assertEquals(ServerClient.account(DRIVER, 1).get("driverIcon").getAsString(), avatar.getTag());
        assertEquals("李师傅|0分", text(root, R.id.user_name) + "|" + text(root, R.id.tv_points));
        // A driver who has not been certified gets no certification mark, unlike the owner page.
        assertEquals(View.GONE, root.findViewById(R.id.certify).getVisibility());

        click(root, R.id.rl_invite_friends);
        // The dialog item at index 3 is the email choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 邮件
        Intent mail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("货运匹配", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(info.getDriverInviteCode()));

        click(root, R.id.rl_my_car);
        assertEquals(CarModifyActivity.class.getName(), next(c.get()));
        click(root, R.id.ic_me_avatar);
        assertEquals(ProfileDriverActivity.class.getName(), next(c.get()));
        click(root, R.id.rl_my_comment);
        Intent comments = shadowOf(c.get()).getNextStartedActivity();
        // The class name and the "type" extra are joined so that one assertion checks both; the
        // default of -1 shows up if the extra is missing.
        assertEquals(MyCommentActivity.class.getName() + 1, comments.getComponent().getClassName() + comments.getIntExtra("type", -1));
    }

    /** True once the view shows a jpeg() picture (40 x 30), not a placeholder. */
    public static boolean loaded(ImageView view) {
        // A placeholder or an empty view has no BitmapDrawable, so it counts as not loaded.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getWidth() == 40 && b.getHeight() == 30;
    }

    /** A small real JPEG file (40 x 30), as a camera or gallery gives. */
    public static File jpeg(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file goes into the app's cache directory, which Robolectric provides for each test.
        File file = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        // Quality 90; compress returns false if the encoding fails, which fails the test at once.
        assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        out.close();
        return file;
    }
}
