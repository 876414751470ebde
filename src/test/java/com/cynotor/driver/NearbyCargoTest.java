/*
 * Tests the driver's nearby-cargo list and the order detail it opens. Orders are posted through
 * the service and the device position is set. The list is read through DriverJobTest's helpers,
 * and paging, grabbing, cancellation and reload are checked against the stub server's records. The
 * detail checks the owner's rating, calling and grabbing, how the detail behaves when closed
 * before its answers arrive, and how it treats an uncertified driver. The map button's intent and
 * the overlay's count close the first test.
 */
package com.cynotor.driver;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.CargoOverlayActivity;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.fragment.driver.DriverCargoFragment;
import com.cynotor.fragment.driver.DriverCargoOrderFragment;
import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver's nearby cargo: the list by the device position, grabbing, the detail and the map. */
public class NearbyCargoTest extends DriverJobTest {

    private DriverCargoOrderFragment cargoList() {
        DriverCargoFragment cargo = child(mainFragment(), DriverCargoFragment.class);
        // The cargo list is itself a child of DriverCargoFragment, placed in its fg_cargo
        // container, so it is found through that fragment's own manager.
        return (DriverCargoOrderFragment) cargo.getChildFragmentManager().findFragmentById(R.id.fg_cargo);
    }

    /** Nearest first, 12 a page, the next on pull-up; a grab greys the button, a refused one does not; the map marks each loaded order. */
    @Test
    public void listsNearestFirstPagedGrabsAndMaps() {
        int ownerId = owner();
        for (int i = 0; i < 13; i++) {
            // The starts step from latitude 30.0 to 31.2 on one meridian, so from 31.25 the order
            // is 起点12, 起点11 down to 起点0.
            post(ownerId, "起点" + i, 30 + i * 0.1, 120.0);
        }
        int driverId = driver(true);
        setLocation(31.25, 120.0);
        DriverCargoOrderFragment fragment = cargoList();
        ListView lv = listView(fragment);
        waitRows(lv, 12);
        List<Order> rows = DriverJobTest.<Order>adapter(lv).getLists();
        assertEquals("起点12", rows.get(0).getOrderStart());
        // A page holds 12, so the first page ends at 起点1 (30.1) and 起点0 (30.0) is left for the
        // second.
        assertEquals("起点1", rows.get(11).getOrderStart());
        fragment.onPullUpToRefresh(null);
        waitRows(lv, 13);
        assertEquals("起点0", rows.get(12).getOrderStart());

        View row = row(lv, 0);
        assertTrue(row.findViewById(R.id.iv_scratch).performClick());
        waitForToast(str(R.string.rob_order_success));
        // The grabbed order was row 0, and the stub server's grabs array for it now starts with
        // this driver.
        int grabbed = rows.get(0).getOrderId();
        assertEquals(driverId, ServerClient.order(grabbed).get("grabs").getAsJsonArray().get(0).getAsInt());
        // Re-binding row 0 shows the grab button disabled.
        assertFalse(adapter(lv).getView(0, row, lv).findViewById(R.id.iv_scratch).isEnabled());

        // an order the owner has cancelled meanwhile: the server's refusal shows, the button stays
        assertTrue(new NetOrderService().cancelOrder("" + ownerId, "" + rows.get(1).getOrderId()));
        View cancelled = row(lv, 1);
        assertTrue(cancelled.findViewById(R.id.iv_scratch).performClick());
        waitForToast("货单不存在或已取消");
        // A refused grab leaves the button enabled.
        assertTrue(adapter(lv).getView(1, cancelled, lv).findViewById(R.id.iv_scratch).isEnabled());

        // reloaded from the server, the grabbed order stays greyed and the cancelled one is gone
        fragment.onPullDownToRefresh(null);
        // With 起点11 cancelled, 12 orders remain, which fill the first page exactly.
        waitRows(lv, 12);
        rows = DriverJobTest.<Order>adapter(lv).getLists();
        assertEquals(grabbed, rows.get(0).getOrderId());
        assertFalse(row(lv, 0).findViewById(R.id.iv_scratch).isEnabled());
        // Row 1 had been 起点11; with it gone, 起点10 moves up.
        assertEquals("起点10", rows.get(1).getOrderStart());

        // The map button sits on the parent cargo fragment's view, not on the list, and its intent
        // carries the device latitude as "wd".
        click(fragment.getParentFragment().getView(), R.id.cargo_map);
        Intent map = next(fragment.getActivity());
        assertEquals(CargoOverlayActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(31.25, map.getDoubleExtra("wd", 0), 1e-9);
        CargoOverlayActivity overlay = Robolectric.buildActivity(CargoOverlayActivity.class, map).setup().get();
        // The overlay counts 12, the number of orders the list loaded after the reload.
        assertEquals(str(R.string.overlay_count, 12), text(overlay.findViewById(android.R.id.content), R.id.tv_overlay_count));
    }

    /** The detail shows the owner and his rating; a certified driver calls him and grabs from there. */
    @Test
    public void detailShowsOwnerRatingCallsAndGrabs() {
        int ownerId = owner();
        int driverId = driver(true);
        int earlier = post(ownerId, "杭州市西湖区", 30.25, 120.15);
        // The earlier order is paid and then rated by the driver with 4, which makes it the
        // owner's rating shown in the detail. Only the new order stays open, so the list has one
        // row.
        paid(earlier, driverId);
        rate(earlier, false, 4, "货主很守时");
        int orderId = post(ownerId, "杭州市滨江区", 30.2, 120.2);
        setLocation(30.3, 120.1);
        DriverCargoOrderFragment fragment = cargoList();
        waitRows(listView(fragment), 1);

        Intent intent = tapRow(fragment, 0);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        final View root = detail.findViewById(R.id.container);
        // The rating arrives in the background, so the test waits until the total shows 4 with its
        // unit.
        waitFor(() -> text(root, R.id.tv_total_rate).equals("4" + str(R.string.unit_score)));
        assertEquals("王老板", text(root, R.id.tv_owner_name));
        assertEquals("货主很守时", text(root, R.id.tv_rate_comment_content));
        // The identity mark shows because owner() certified the account.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_identify).getVisibility());

        tap(root, R.id.bt_call);
        // Calling starts an intent whose data is a tel: URI with the owner's phone number.
        assertEquals("tel:" + OWNER, next(detail).getData().toString());
        tap(root, R.id.bt_rob);
        waitForToast(str(R.string.rob_order_success));
        // A successful grab finishes the detail.
        assertTrue(detail.isFinishing());
        assertEquals(driverId, ServerClient.order(orderId).get("grabs").getAsJsonArray().get(0).getAsInt());
    }

    /** A detail left before the order is read, or before the grab is answered, closes quietly; the grab counts. */
    @Test
    public void detailLeftBeforeItsAnswersClosesQuietly() {
        int orderId = post(owner(), "杭州市滨江区", 30.2, 120.2);
        int driverId = driver(true);
        DriverCargoOrderFragment fragment = cargoList();
        waitRows(listView(fragment), 1);
        Intent intent = tapRow(fragment, 0);
        // Per the test's title, the first detail is destroyed while background work is held, so
        // the order read is answered only after the activity is gone.
        whileBackgroundHeld(() -> Robolectric.buildActivity(OrderDetailActivity.class, intent).setup()
                .pause().stop().destroy());
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        View root = detail.get().findViewById(R.id.container);
        // The second detail waits until the owner's name shows, which means the order has been
        // read before the grab.
        waitFor(() -> "王老板".equals(text(root, R.id.tv_owner_name)));
        whileBackgroundHeld(() -> {
            tap(root, R.id.bt_rob);
            detail.pause().stop().destroy();
        });
        // The grab, answered after the detail was destroyed, is still recorded on the server.
        assertEquals(driverId, ServerClient.order(orderId).get("grabs").getAsJsonArray().get(0).getAsInt());
    }

    /** An uncertified driver is told to get certified, from the list and from the detail; nothing is grabbed. */
    @Test
    public void uncertifiedDriverNeitherGrabsNorCalls() {
        int orderId = post(owner(), "杭州市滨江区", 30.2, 120.2);
        driver(false);
        setLocation(30.3, 120.1);
        DriverCargoOrderFragment fragment = cargoList();
        ListView lv = listView(fragment);
        waitRows(lv, 1);
        assertTrue(row(lv, 0).findViewById(R.id.iv_scratch).performClick());
        // From the list, the uncertified driver gets the certification tip instead of a grab.
        assertEquals(str(R.string.tip_need_authority_driver), ShadowToast.getTextOfLatestToast());

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, tapRow(fragment, 0)).setup().get();
        View root = detail.findViewById(R.id.container);
        // The toast record is reset before each tap, so each assertion sees the toast that tap
        // produced.
        ShadowToast.reset();
        tap(root, R.id.bt_call);
        assertEquals(str(R.string.tip_need_authority_driver), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(root, R.id.bt_rob);
        assertEquals(str(R.string.tip_need_authority_driver), ShadowToast.getTextOfLatestToast());
        // Unlike a successful grab, a refused grab leaves the detail open, and the grabs array
        // stays empty.
        assertFalse(detail.isFinishing());
        assertEquals(0, ServerClient.order(orderId).get("grabs").getAsJsonArray().size());
    }
}
