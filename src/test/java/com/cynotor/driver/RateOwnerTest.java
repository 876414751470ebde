/*
 * Tests the driver rating the owner from the detail of a current order. A delivered but unpaid
 * order keeps the comment button disabled. Once paid, the button opens CommentOrderActivity with
 * evaluate type 8. Submitting stores a rating by the driver, sets cargo status 6 and returns
 * result 101, which the detail turns into "司机已评价" with the button disabled.
 */
package com.cynotor.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.cynotor.R;
import com.cynotor.activity.CommentOrderActivity;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.net.NetOrderService;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.JsonObject;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver rates the owner (evaluate type 8) from the detail of an order in progress. */
public class RateOwnerTest extends DriverJobTest {

    /** The detail of the driver's first current order, opened as DriverOrderListCurFragment opens it. */
    private static OrderDetailActivity detail(int driverId) {
        // The order comes from the service's first page of current cargos, and the first entry is
        // taken as this test's only current order.
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", new NetOrderService().getDriverCurCargos("" + driverId, 1).get(0));
        // Type 5 is the value the current-orders list passes, as checked in DriverInProgressTest.
        bundle.putInt("order_detail_type", 5);
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void ratesOwnerOncePaid() {
        int orderId = post(owner(), "杭州市西湖区", 30.25, 120.15);
        int driverId = driver(true);
        // delivered() leaves cargo status 3, shown as "已送达，待付款", and commenting is not allowed
        // yet.
        delivered(orderId, driverId);
        final View unpaid = detail(driverId).findViewById(R.id.container);
        waitFor(() -> text(unpaid, R.id.tv_cargo_status).equals("已送达，待付款"));
        assertFalse(unpaid.findViewById(R.id.bt_add_comment).isEnabled());

        // The first detail was built from the unpaid order, so a new detail is built after marking
        // it paid.
        ServerClient.markPaid(orderId);
        OrderDetailActivity detail = detail(driverId);
        final View root = detail.findViewById(R.id.container);
        waitFor(() -> text(root, R.id.tv_cargo_status).equals("已付款"));
        assertTrue(root.findViewById(R.id.bt_add_comment).isEnabled());
        tap(root, R.id.bt_add_comment);
        Intent intent = next(detail);
        assertEquals(CommentOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Evaluate type 8 is the one this detail sends for the driver rating the owner.
        assertEquals(8, intent.getIntExtra("evaluate_type", 0));

        final Activity comment = Robolectric.buildActivity(CommentOrderActivity.class, intent).setup().get();
        View form = comment.findViewById(android.R.id.content);
        ((RatingBar) form.findViewById(R.id.rb_comment_score)).setRating(5);
        type(form, R.id.et_comment_text, "装卸配合得好");
        // The score comes from the rating bar and the text from the typed field.
        click(form, R.id.btn_comment_submit);
        waitFor(comment::isFinishing);
        // The comment screen finishes with result code 101.
        assertEquals(101, shadowOf(comment).getResultCode());
        // The stub server's first evaluation is this one: byOwner false, with the typed text and
        // the 5 score, and the order's cargo status becomes 6.
        JsonObject e = ServerClient.evaluations().get(0).getAsJsonObject();
        assertFalse(e.get("byOwner").getAsBoolean());
        assertEquals("装卸配合得好", e.get("evaluateText").getAsString());
        assertEquals(5, e.get("evaluateScore").getAsInt());
        assertEquals("6", cargoStatus(orderId));

        // The result is handed to the first detail without reloading it, and that alone updates
        // its status text and disables the button.
        shadowOf(detail).receiveResult(intent, 101, null);
        assertEquals("司机已评价", text(root, R.id.tv_cargo_status));
        assertFalse(root.findViewById(R.id.bt_add_comment).isEnabled());
    }
}
