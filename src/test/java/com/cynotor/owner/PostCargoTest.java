/*
 * Tests posting a cargo from the owner's home screen. openPostCargo sets the date and both
 * addresses and returns the request that opens Add2CargoActivity. The first test fills each field
 * in turn, pressing "post" before each one and checking that field's hint. It then picks a photo
 * through a content Uri, confirms the quoted price, and compares the order the server stored and
 * its photo bytes. The second test withdraws the owner's certification on the server after login,
 * and checks that the server's refusal shows and nothing is stored.
 */
package com.cynotor.owner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.cynotor.R;
import com.cynotor.activity.Add2CargoActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.fragment.owner.OwnerHomeFragment;
import com.cynotor.fragment.owner.OwnerMainFragment;
import com.cynotor.model.Address;
import com.cynotor.model.Order;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.ServerClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostCargoTest extends OwnerTest {

    /**
     * From the home screen the owner fills Add2CargoActivity (each missing field is refused with
     * its hint), picks a photo from the gallery, confirms the server's price and posts; the server
     * keeps the order and serves the photo back; the main screen then shows the order tab.
     */
    @Test
    public void postCargoStoresOrderWithPhotoAndShowsOrderTab() throws Exception {
        ownerLogin();
        MainActivity main = startMain();
        ShadowActivity.IntentForResult request = openPostCargo(main);
        Add2CargoActivity post = Robolectric.buildActivity(Add2CargoActivity.class, request.intent).setup().get();
        View root = post.getWindow().getDecorView();

        // Each refused() call presses "post" with the next field empty and expects that field's
        // hint.
        refused(root, R.string.tip_input_cargo_phone);
        tap(root, R.id.cargo_phone);
        input("1380013");
        // A seven-digit phone is refused by the input dialog with the length hint.
        assertEquals(post.getString(R.string.hint_rec_mobile_length), ShadowToast.getTextOfLatestToast());
        tap(root, R.id.cargo_phone);
        input("13800138000");
        refused(root, R.string.tip_select_cargo_type);
        tap(root, R.id.cargo_type);
        grid(7); // 家具家电
        refused(root, R.string.tip_select_cargo_weight);
        tap(root, R.id.weight_and_size);
        input("2.5");
        refused(root, R.string.tip_load_time);
        tap(root, R.id.tv_load_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 8:05 is stored as " 08:05", with the same leading space that cargo() uses.
        time.updateTime(8, 5);
        press(time, DialogInterface.BUTTON_POSITIVE);
        refused(root, R.string.tip_select_car_type);
        tap(root, R.id.car_type);
        grid(2); // 厢式
        refused(root, R.string.tip_please_input_car_length);
        tap(root, R.id.car_length);
        grid(0); // 4.2米
        refused(root, R.string.hint_car_load_weight);
        tap(root, R.id.load_weight);
        grid(3); // 5t
        refused(root, R.string.hint_input_need_car_size);
        tap(root, R.id.car_size);
        input("12");
        // The photo is the last required item. The remark typed next is optional.
        refused(root, R.string.tip_please_select_pic_file);
        tap(root, R.id.cargo_remark);
        input("易碎");
        byte[] photo = jpeg();
        pickFromGallery(post, photo);

        tap(root, R.id.add_cargo);
        // Posting first asks the server for a price and shows it in a confirmation dialog, so the
        // test waits for that dialog.
        waitFor(() -> message().startsWith("本次运费"));
        String question = message();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> message().equals(post.getString(R.string.send_goods_success)));
        JsonObject order = ServerClient.lastOrder();
        // The question prints the server's price as a double, so the text is rebuilt from the
        // stored orderPrice.
        assertEquals("本次运费为" + Double.parseDouble(order.get("orderPrice").getAsString()) + "元，确定发布吗？", question);
        StringBuilder fields = new StringBuilder();
        for (String f : new String[]{"orderStart", "orderFinal", "orderPostDate", "orderRecPhone", "orderClass",
                "orderWeight", "orderTime", "orderNeedCX", "orderNeedCC", "orderNeedZZ", "orderNeedTJ", "orderMarks",
                "orderStatus"}) {
            fields.append(order.get(f).getAsString()).append('/');
        }
        // The fields are joined with '/' to compare in one go. orderStatus starts at "0" for a new
        // post.
        assertEquals("北京站/天津站/2030-05-06/13800138000/家具家电/2.5/ 08:05/厢式/4.2/5/12/易碎/0/", fields.toString());
        // The stored photo URL serves back exactly the bytes that were picked.
        assertArrayEquals(photo, read(order.get("orderPhoto").getAsString()));

        // Accepting the success dialog finishes the screen.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(post.isFinishing());
        OwnerMainFragment ownerMain = find(main.getSupportFragmentManager(), OwnerMainFragment.class);
        // The main screen changes tab only when it receives the result. It is on tab 0 before and
        // tab 2 after.
        assertEquals(0, currentTab(ownerMain));
        shadowOf(main).receiveResult(request.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        idle();
        assertEquals(2, currentTab(ownerMain));
    }

    /** The server refuses the post of an owner whose certification it no longer holds: its message shows. */
    @Test
    public void postCargoRefusedByServerShowsItsMessage() {
        ownerLogin();
        MainActivity main = startMain();
        Intent intent = openPostCargo(main).intent;
        // The order from the intent is completed directly, which skips the field dialogs.
        Order order = cargo((Order) intent.getSerializableExtra("order"), "13800138000");
        // Certification is withdrawn only on the server, so the app still holds a certified
        // profile and the server makes the refusal.
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "0");
        Add2CargoActivity post = Robolectric.buildActivity(Add2CargoActivity.class, intent.putExtra("order", order))
                .setup().get();
        pickFromGallery(post, jpeg());
        tap(post.getWindow().getDecorView(), R.id.add_cargo);
        waitFor(() -> message().startsWith("本次运费"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("请先完成货主认证");
        assertFalse(post.isFinishing());
        // Nothing is stored and the screen stays open.
        assertNull(ServerClient.lastOrder());
    }

    /** Home: the send date and both addresses (as AddressChoiceActivity returns them), then "next". */
    static ShadowActivity.IntentForResult openPostCargo(MainActivity main) {
        View home = find(main.getSupportFragmentManager(), OwnerHomeFragment.class).getView();
        pickDate(home, 2030, 4, 6);
        String[] names = {"北京站", "天津站"};
        double[][] places = {{39.9029, 116.4272}, {39.1364, 117.2101}};
        int[] rows = {R.id.rl_cargo_location_start, R.id.rl_cargo_location_end};
        for (int i = 0; i < 2; i++) {
            click(home, rows[i]);
            // The app's own Address model is returned as the activity result, which skips the
            // search screen.
            Address a = new Address();
            a.setAddress(names[i]);
            a.setLatitude(places[i][0]);
            a.setLongitude(places[i][1]);
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra("address", a));
            idle();
        }
        click(home, R.id.cargo_next);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** A tap on a ButterKnife view: its debouncing listener takes the next tap once the looper ran. */
    private static void tap(View root, int id) {
        click(root, id);
        idle();
    }

    /**
     * Presses "post" and checks that its toast is this hint.
     */
    private static void refused(View root, int hint) {
        tap(root, R.id.add_cargo);
        assertEquals(root.getContext().getString(hint), ShadowToast.getTextOfLatestToast());
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string stands for no dialog or a dismissed one, so waitFor only matches the
        // next dialog that is showing.
        return dialog == null || !dialog.isShowing() ? "" : "" + shadowOf(dialog).getMessage();
    }

    /** Types into the latest input dialog and confirms it. */
    private static void input(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps an item of the latest grid choice dialog. */
    private static void grid(int position) {
        GridView grid = (GridView) first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                GridView.class);
        // The item view comes from the adapter itself, and its position is also passed as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static View first(View v, Class<?> c) {
        // A depth-first search. The loop runs only while v is a non-matching ViewGroup and returns
        // the first match found below it.
        for (int i = 0; !c.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        // If nothing was found, the result is v when v matches and null otherwise.
        return c.isInstance(v) ? v : null;
    }

    /** The picker's gallery choice; the gallery answers with a content Uri of the photo. */
    private static void pickFromGallery(Add2CargoActivity post, byte[] photo) {
        tap(post.getWindow().getDecorView(), R.id.add_pic);
        // Item 1 of the picker dialog is the gallery choice, and it starts an ACTION_PICK for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver is set to answer this Uri with the photo bytes, which the activity
        // reads.
        shadowOf(post.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog until the preview shows
    }

    private static byte[] jpeg() {
        // A 64×48 single-colour bitmap, compressed at JPEG quality 90, gives valid image bytes to
        // post.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte at a time until read() returns -1 at end of stream.
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }
}
