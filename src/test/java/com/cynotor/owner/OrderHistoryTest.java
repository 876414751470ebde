/*
 * Tests the owner's history tab. One order is taken through delivery, payment and ratings from
 * both sides, while a second order is left in progress. The history list must load exactly one
 * row, for the finished order. That row shows the order number, the driver's name and plate, and
 * the rating the driver sent.
 */
package com.cynotor.owner;

import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.MainActivity;
import com.cynotor.fragment.owner.OwnerMainFragment;
import com.cynotor.fragment.owner.OwnerOrderFragment;
import com.cynotor.fragment.owner.OwnerOrderHistoryFragment;
import com.cynotor.model.Evaluate;
import com.cynotor.net.NetEvaluateService;
import com.cynotor.net.NetOrderService;

import org.junit.Test;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderHistoryTest extends OwnerTest {

    /** Orders that both sides rated are listed in the history with the driver's rating; others are not. */
    @Test
    public void historyListsFinishedOrdersWithDriversRating() {
        int ownerId = ownerLogin();
        int finished = postOrder("上海虹桥", "杭州东站", "13600000001");
        int running = postOrder("上海浦东", "苏州北站", "13600000002");
        int driverId = driver("13700000001", 31.3, 121.4);
        ServerClient.setAccountField("13700000001", 1, "driverName", "王师傅");
        ServerClient.setAccountField("13700000001", 1, "driverCPHM", "沪A12345");
        inProgress(finished, driverId);
        // The second order is never delivered. A loaded list of one row therefore shows that it is
        // left out of the history.
        inProgress(running, driverId);
        NetOrderService orders = new NetOrderService();
        assertTrue(orders.sureLoadCargo("" + driverId, "" + finished));
        orders.sureRecCargo("" + driverId, ServerClient.order(finished).get("orderTwoCode").getAsString());
        ServerClient.markPaid(finished);
        NetEvaluateService evaluations = new NetEvaluateService();
        assertTrue(evaluations.sendOwnerEvaluate(evaluate(finished, ownerId, driverId, "5", "很好")));
        // The owner rates with 5 and the driver rates with 4. The row's score and text (4分, 货主爽快)
        // come from the driver's rating.
        assertTrue(evaluations.sendDriverEvaluate(evaluate(finished, ownerId, driverId, "4", "货主爽快")));

        MainActivity main = startMain();
        selectTab(find(main.getSupportFragmentManager(), OwnerMainFragment.class), 2);
        selectTab(find(main.getSupportFragmentManager(), OwnerOrderFragment.class), 2);
        ListView list = loadedList(find(main.getSupportFragmentManager(), OwnerOrderHistoryFragment.class), 1);
        View row = row(list, 0);
        assertEquals(ServerClient.order(finished).get("orderNum").getAsString(), text(row, R.id.tv_order_num));
        assertEquals("双方已评价", text(row, R.id.tv_cargo_status));
        assertEquals("王师傅", text(row, R.id.tv_driver_name));
        assertEquals("沪A12345", text(row, R.id.tv_car_id));
        assertEquals("4分", text(row, R.id.tv_evaluate_rate));
        assertEquals("货主爽快", text(row, R.id.tv_evaluate_content));
        // The name and date line is checked by pattern only, since the rating date comes from the
        // server.
        assertTrue(text(row, R.id.tv_evaluate_name_date).matches("王师傅 \\d{4}-\\d\\d-\\d\\d"));
    }

    /**
     * Builds the rating body that both rating calls send, so only score and text differ between
     * the two sides.
     */
    private static Evaluate evaluate(int orderId, int ownerId, int driverId, String score, String text) {
        Evaluate e = new Evaluate();
        e.setOrderId(orderId);
        e.setOwnerId(ownerId);
        e.setDriverId(driverId);
        e.setEvaluateScore(score);
        e.setEvaluateText(text);
        return e;
    }
}
