/*
 * Tests the driver's history tab. One order is paid and rated by both sides, and a second is only
 * taken. The history list shows only the first, with its number, status, price, the owner's rating
 * of the driver and the owner's name.
 */
package com.cynotor.driver;

import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.fragment.driver.DriverOrderFragment;
import com.cynotor.fragment.driver.DriverOrderListHistoryFragment;

import org.junit.Test;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;

/** The driver's history: orders both sides have rated, with the owner's rating of him. */
public class DriverHistoryTest extends DriverJobTest {

    @Test
    public void listsFinishedOrdersWithOwnersRating() {
        int ownerId = owner();
        int driverId = driver(true);
        int done = post(ownerId, "杭州市西湖区", 30.25, 120.15);
        paid(done, driverId);
        rate(done, true, 5, "准时送达");
        rate(done, false, 4, "好货主");
        // This order is only grabbed and chosen, so it stays out of history and the list waits for
        // exactly one row.
        take(post(ownerId, "杭州市滨江区", 30.2, 120.2), driverId);

        DriverOrderListHistoryFragment history = child(child(mainFragment(), DriverOrderFragment.class),
                DriverOrderListHistoryFragment.class);
        ListView lv = listView(history);
        waitRows(lv, 1);
        View row = row(lv, 0);
        assertEquals(ServerClient.order(done).get("orderNum").getAsString(), text(row, R.id.tv_order_num));
        assertEquals("双方已评价", text(row, R.id.tv_cargo_status));
        assertEquals(ServerClient.order(done).get("orderPrice").getAsString() + "元", text(row, R.id.tv_price));
        // The row shows the owner's rating of the driver (5, "准时送达"), not the driver's rating of
        // the owner (4).
        assertEquals("5分", text(row, R.id.tv_evaluate_rate));
        assertEquals("准时送达", text(row, R.id.tv_evaluate_content));
        // The row's tv_driver_name field holds the owner's name.
        assertEquals("王老板", text(row, R.id.tv_driver_name));
    }
}
