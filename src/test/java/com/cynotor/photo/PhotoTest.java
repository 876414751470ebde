/*
 * Robolectric tests of how cargo photos are shown and saved. Each test first posts a cargo with a
 * real JPEG and reads the photo's server address back from the last order. That address then feeds
 * the full-screen viewer opened from an order's detail, the single-photo dialog, the pop-up window
 * and the Download helpers. waitForPhoto and tapPhoto work on any root view that holds a PhotoView
 * with the id image and a progress view, so one pair of helpers serves all three viewers.
 */
package com.cynotor.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.FullImageActivity;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.activity.base.BasePicInputActivity;
import com.cynotor.comment.MyCommentTest;
import com.cynotor.model.Order;
import com.cynotor.net.Download;
import com.cynotor.utils.SinglePhotoPopWindow;
import com.cynotor.utils.SinglePhotoViewDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.ServerClient;
import uk.co.senab.photoview.PhotoView;

import static com.cynotor.person.PersonPageTest.jpeg;
import static com.cynotor.person.PersonPageTest.loaded;
import static com.cynotor.person.PersonPageTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppTest {
    /** Posts a cargo with this photo; returns the photo's address on the server. */
    static String cargoWithPhoto(File photo) {
        // The first account of a fresh pair posts the cargo, with the photo sent as Base64.
        MyCommentTest.postCargo(MyCommentTest.pair()[0], BasePicInputActivity.encodeBase64File(photo));
        return ServerClient.lastOrder().get("orderPhoto").getAsString();
    }

    /** Waits for the viewer's photo to load, then checks the progress is gone. */
    static void waitForPhoto(final View root) {
        final PhotoView photo = (PhotoView) root.findViewById(R.id.image);
        waitFor(() -> loaded(photo));
        // The progress view must be gone once the 40 x 30 picture is shown.
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
    }

    static void tapPhoto(View root) {
        PhotoView photo = (PhotoView) root.findViewById(R.id.image);
        // Calls the tap listener directly at the photo's centre, with relative coordinates 0.5 and
        // 0.5, instead of simulating a touch.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
    }

    /** A tap on the cargo photo of an order's detail opens it full screen; a tap there closes it. */
    @Test
    public void cargoPhotoOpensFullImage() throws Exception {
        String url = cargoWithPhoto(jpeg(0xff884422));
        login("13900000001", "123456", 1);
        Order order = new Order();
        // Only the id is set, so every shown field must come from the server.
        order.setOrderId(ServerClient.lastOrder().get("orderId").getAsInt());
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putInt("order_detail_type", 1);
        // The detail screen reads its arguments from a Bundle nested under the "bundle" extra, not
        // from top-level extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("bundle", bundle);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The start address appearing shows the order has been loaded from the server.
        waitFor(() -> "沈阳".equals(text(detail.getWindow().getDecorView(), R.id.tv_start_address)));

        click(detail.getWindow().getDecorView(), R.id.iv_cargo);
        Intent full = shadowOf(detail).getNextStartedActivity();
        // The class name and the image address are joined so that one assertion checks both the
        // target activity and the passed address.
        assertEquals(FullImageActivity.class.getName() + url, full.getComponent().getClassName() + full.getStringExtra("imageurl"));
        FullImageActivity viewer = Robolectric.buildActivity(FullImageActivity.class, full).setup().get();
        waitForPhoto(viewer.getWindow().getDecorView());
        tapPhoto(viewer.getWindow().getDecorView());
        assertTrue(viewer.isFinishing());
    }

    /** The dialog and the pop-up window each show one photo from the server and close on a tap. */
    @Test
    public void dialogAndPopupShowOnePhoto() throws Exception {
        String url = cargoWithPhoto(jpeg(0xff224488));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // setImage returns the dialog itself, so it can be chained before show().
        SinglePhotoViewDialog dialog = new SinglePhotoViewDialog(host).setImage(url);
        dialog.show();
        waitForPhoto(dialog.getWindow().getDecorView());
        tapPhoto(dialog.getWindow().getDecorView());
        assertFalse(dialog.isShowing());

        // The pop-up window shows itself; the test only finds it as the latest pop-up recorded by
        // Robolectric.
        new SinglePhotoPopWindow(host, host.getWindow().getDecorView()).setImage(url);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        waitForPhoto(pop.getContentView());
        tapPhoto(pop.getContentView());
        assertFalse(pop.isShowing());
    }

    /** Download.downloadImage saves the server's image to the file; a missing image saves nothing; a batch saves each image under its own number. */
    @Test
    public void downloadSavesImage() throws Exception {
        File photo = jpeg(0xff123456);
        String url = cargoWithPhoto(photo);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        assertTrue(Download.downloadImage(url, target.getPath()));
        // Comparing the bytes shows the image was saved exactly as uploaded, not re-encoded.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(target.toPath()));

        File missing = new File(target.getParent(), "missing.jpg");
        // An address with no image on the server returns false and creates no file.
        assertFalse(Download.downloadImage(ServerClient.base() + "/kyfc/img/99.jpg", missing.getPath()));
        assertFalse(missing.exists());

        // Each file is named from the prefix plus the index in the array plus ".jpg", so the same
        // address twice gives pic0.jpg and pic1.jpg.
        Download.downloadImageToSDCard(new String[]{url, url}, "pic", target.getParent());
        for (String name : new String[]{"pic0.jpg", "pic1.jpg"}) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(target.getParent(), name).toPath()));
        }
    }
}
