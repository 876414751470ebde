/*
 * Takes one order from posting to rating, as the owner sees it. The order is posted and put in
 * progress through the network services, and then found through the main screen's tabs. Its detail
 * screen is rebuilt from the same intent each time the server's state has moved on. That state is
 * moved by the driver's load and receipt calls and by the test marking the order paid. The test
 * checks the status text and which buttons are enabled at each step, then the SMS intent, the
 * payment request, and the rating the server stores.
 */
package com.cynotor.owner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cynotor.R;
import com.cynotor.activity.CommentOrderActivity;
import com.cynotor.activity.MainActivity;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.fragment.owner.OwnerMainFragment;
import com.cynotor.fragment.owner.OwnerOrderCurFragment;
import com.cynotor.fragment.owner.OwnerOrderFragment;
import com.cynotor.net.NetOrderService;
import com.cynotor.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InProgressOrderTest extends OwnerTest {

    /**
     * An order in progress: its details are re-read from the server, the receipt code goes to the
     * receiver by SMS, the owner pays once it is delivered (the stand-in leaves it unpaid until the
     * test marks it paid) and then rates the driver, whose score changes on the server.
     */
    @Test
    public void inProgressOrderSendsCodePaysAndRatesDriver() {
        ownerLogin();
        int orderId = postOrder("上海虹桥", "杭州东站", "13600000001");
        int driverId = driver("13700000001", 31.3, 121.4);
        ServerClient.setAccountField("13700000001", 1, "driverName", "王师傅");
        inProgress(orderId, driverId);
        MainActivity main = startMain();
        selectTab(find(main.getSupportFragmentManager(), OwnerMainFragment.class), 2);
        selectTab(find(main.getSupportFragmentManager(), OwnerOrderFragment.class), 1);
        ListView list = loadedList(find(main.getSupportFragmentManager(), OwnerOrderCurFragment.class), 1);
        // The row is read before the driver loads the cargo, so it shows the pre-loading status.
        // The detail screen can only show "已装货" if it fetches the order again.
        assertEquals("待装货", text(row(list, 0), R.id.tv_cargo_status));

        NetOrderService driver = new NetOrderService();
        assertTrue(driver.sureLoadCargo("" + driverId, "" + orderId)); // loaded after the list was read
        // Adapter positions count the list header, so the first data row sits at
        // getHeaderViewsCount().
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started intent but does not launch it, so the test builds the
        // detail activity from that intent itself.
        OrderDetailActivity first = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        View view = first.findViewById(R.id.container);
        waitFor(() -> "已装货".equals(text(view, R.id.tv_cargo_status))); // re-read from the server
        // Pay stays disabled while the cargo is loaded but not yet delivered.
        assertFalse(view.findViewById(R.id.bt_pay).isEnabled());
        String code = ServerClient.order(orderId).get("orderTwoCode").getAsString();
        click(view, R.id.bt_send_rec);
        Intent sms = shadowOf(first).getNextStartedActivity();
        // The SMS goes to the receiver phone given in postOrder, and its body carries the order's
        // receipt code.
        assertEquals(Intent.ACTION_SENDTO + " smsto:13600000001", sms.getAction() + " " + sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("快优券为" + code));

        // The driver confirms receipt with that code. The price is then set to 19.99 so the fee
        // can be checked in fen: 19.99 × 100 = 1999.
        driver.sureRecCargo("" + driverId, code);
        ServerClient.setOrderField(orderId, "orderPrice", "19.99");
        // A fresh detail screen is built so that it reads the delivered, unpaid state during
        // setup.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, detail)
                .setup();
        View pay = screen.get().findViewById(R.id.container);
        waitFor(() -> "已送达，待付款".equals(text(pay, R.id.tv_cargo_status)));
        assertFalse(pay.findViewById(R.id.bt_add_comment).isEnabled());
        click(pay, R.id.bt_pay);
        waitForToast(main.getString(R.string.pay_no_wechat)); // the unified order is placed, no WeChat here
        JsonObject payment = ServerClient.payments().get(0).getAsJsonObject();
        JsonObject order = ServerClient.order(orderId);
        assertEquals(order.get("orderNum").getAsString(), payment.get("out_trade_no").getAsString());
        assertEquals(1999, payment.get("total_fee").getAsInt()); // 19.99 yuan in fen
        // Pausing and resuming the screen makes it check the payment again. The server still holds
        // cargo status "3", so the screen keeps the unpaid text.
        screen.pause().resume();
        assertEquals("3", ServerClient.order(orderId).get("orderCargoStatus").getAsString()); // still unpaid
        assertEquals("已送达，待付款", text(pay, R.id.tv_cargo_status));

        WXPayEntryActivity.PAY_STATUS = 0; // test code only: WeChat reports the payment
        // Once the payment flag is set and the server marks the order paid, the next resume shows
        // "已付款" and disables pay.
        ServerClient.markPaid(orderId);
        screen.pause().resume();
        assertEquals("已付款", text(pay, R.id.tv_cargo_status));
        assertFalse(pay.findViewById(R.id.bt_pay).isEnabled());
        click(pay, R.id.bt_add_comment);
        // The rating screen is started for a result, and that result later updates the detail
        // screen.
        ShadowActivity.IntentForResult rate = shadowOf(screen.get()).getNextStartedActivityForResult();
        CommentOrderActivity comment = Robolectric.buildActivity(CommentOrderActivity.class, rate.intent).setup().get();
        View root = comment.getWindow().getDecorView();
        assertEquals("评价司机：王师傅", text(root, R.id.tv_comment_target));
        click(root, R.id.btn_comment_submit);
        // Submitting before any stars are set is refused with a toast and sends nothing.
        assertEquals(comment.getString(R.string.comment_need_score), ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.rb_comment_score)).setRating(4);
        type(root, R.id.et_comment_text, "准时送达");
        click(root, R.id.btn_comment_submit);
        waitFor(comment::isFinishing);
        assertEquals("准时送达", ServerClient.evaluations().get(0).getAsJsonObject().get("evaluateText").getAsString());
        // With this single rating of 4 stored, the driver's score on the server reads "4".
        assertEquals("4", ServerClient.account("13700000001", 1).get("driverScore").getAsString());
        // The rating screen's result code is delivered by hand, and idle() runs the detail
        // screen's handling of it. After that the status reads owner-rated and the comment button
        // is disabled.
        shadowOf(screen.get()).receiveResult(rate.intent, shadowOf(comment).getResultCode(), null);
        idle();
        assertEquals("货主已评价", text(pay, R.id.tv_cargo_status));
        assertFalse(pay.findViewById(R.id.bt_add_comment).isEnabled());
    }
}
