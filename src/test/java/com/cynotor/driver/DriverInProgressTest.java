/*
 * Tests the driver's current-orders tab. A taken order shows as waiting to load with a confirm
 * button. Loading changes on the server only after the dialog is confirmed, and the re-bound row
 * then hides the button. Tapping the row opens the order detail, which shows the new status and
 * the owner and keeps commenting disabled.
 */
package com.cynotor.driver;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.fragment.driver.DriverOrderFragment;
import com.cynotor.fragment.driver.DriverOrderListCurFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver's orders in progress: confirming loading, and the detail with the order's status. */
public class DriverInProgressTest extends DriverJobTest {

    /** Loading is confirmed on the server only after the dialog; the row and the detail then say so. */
    @Test
    public void confirmsLoadingAndShowsStatus() {
        int orderId = post(owner(), "杭州市西湖区", 30.25, 120.15);
        // Grabbing and being chosen leaves cargo status 0, which the row shows as "待装货".
        take(orderId, driver(true));
        DriverOrderListCurFragment cur = child(child(mainFragment(), DriverOrderFragment.class),
                DriverOrderListCurFragment.class);
        ListView lv = listView(cur);
        waitRows(lv, 1);
        View row = row(lv, 0);
        assertEquals("待装货", text(row, R.id.tv_cargo_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_sure_load).getVisibility());

        click(row, R.id.rl_sure_load);
        // The click alone only opens the dialog, so the server status is still 0 here.
        assertEquals("0", cargoStatus(orderId));
        // No input is typed; only the positive button is pressed.
        confirm(null);
        waitForToast(str(R.string.operate_success));
        assertEquals("1", cargoStatus(orderId));
        // Re-binding the same row view as convertView shows the row as the adapter now draws it
        // after the update.
        adapter(lv).getView(0, row, lv);
        assertEquals(View.GONE, row.findViewById(R.id.rl_sure_load).getVisibility());
        assertEquals("已装货", text(row, R.id.tv_cargo_status));

        Intent intent = tapRow(cur, 0);
        // The current list opens the detail with type 5, the same value RateOwnerTest builds by
        // hand.
        assertEquals(5, intent.getBundleExtra("bundle").getInt("order_detail_type"));
        final View root = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get()
                .findViewById(R.id.container);
        final String num = ServerClient.order(orderId).get("orderNum").getAsString();
        // The detail reads the order in the background, so its fields are checked only once the
        // order number has appeared.
        waitFor(() -> text(root, R.id.tv_order_id).equals(num));
        assertEquals("已装货", text(root, R.id.tv_cargo_status));
        assertEquals("王老板", text(root, R.id.tv_owner_name));
        // Commenting stays disabled because the order is loaded but not delivered or paid.
        assertFalse(root.findViewById(R.id.bt_add_comment).isEnabled());
    }
}
