/*
 * Robolectric tests that drive the owner's waiting-orders tab against the stub server and check
 * the server's records through ServerClient after each screen action. Accounts, orders and driver
 * positions are seeded through the inherited helpers before MainActivity starts. The first test
 * runs cancel, notify, grab and choose in order, each step relying on the state the previous one
 * left. The second test changes an order on the server after the list has loaded, so the screens
 * act on stale rows and must show the server's refusal.
 */
package com.cynotor.owner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynotor.R;
import com.cynotor.activity.MainActivity;
import com.cynotor.activity.OwnerRobDriverActivity;
import com.cynotor.fragment.owner.OwnerMainFragment;
import com.cynotor.fragment.owner.OwnerOrderRobbingFragment;
import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaitingOrdersTest extends OwnerTest {

    /**
     * The owner's waiting orders: cancel two in quick succession (gone from the server and the
     * list), notify the
     * drivers about another (pushed to the drivers' aliases only), see who grabbed it and choose
     * one: the order moves to in progress with a receipt code, waiting for loading.
     */
    @Test
    public void waitingOrdersCancelNotifyAndChooseDriver() throws Exception {
        int ownerId = ownerLogin();
        // The returned order ids are later used to read each order back from the server; C is
        // posted last.
        int orderA = postOrder("上海虹桥", "杭州东站", "13600000001");
        int orderB = postOrder("上海浦东", "苏州北站", "13600000002");
        int orderC = postOrder("上海南站", "无锡站", "13600000003");
        // The device location set below equals the second driver's position, so that driver is at
        // distance zero and heads the grab list further down.
        int first = driver("13700000001", 31.3, 121.4);
        int second = driver("13700000002", 31.2, 121.5);
        // The pushes are expected as "1:device-1" and "2:device-2", which holds only if the two
        // drivers got ids 1 and 2.
        alias("" + first, "device-1");
        alias("" + second, "device-2");
        setLocation(31.2, 121.5);
        MainActivity main = startMain();
        // Waiting until the app has registered the owner's own alias means the later count of two
        // pushes shows the owner was left out, not that the owner was not yet registered.
        waitFor(() -> ServerClient.aliases().has("o" + ownerId)); // the owner's own device
        selectTab(find(main.getSupportFragmentManager(), OwnerMainFragment.class), 2);
        OwnerOrderRobbingFragment waiting = find(main.getSupportFragmentManager(), OwnerOrderRobbingFragment.class);
        ListView list = loadedList(waiting, 3);
        // C was posted last yet shows in row 0, so the list puts the newest order first.
        assertEquals("13600000003", text(row(list, 0), R.id.tv_rec_phone)); // newest first

        // Both row views are captured before any tap, so the second cancel runs while the first
        // may still be pending and the list has not yet been rebuilt.
        View rowC = row(list, 0), rowB = row(list, 1); // both tapped before the list shows a change
        click(rowC, R.id.tv_cancel_order);
        confirm(main.getString(R.string.hint_cancel_order));
        click(rowB, R.id.tv_cancel_order);
        confirm(main.getString(R.string.hint_cancel_order));
        // Only A should remain, which requires both overlapping cancel requests to have taken
        // effect.
        waitFor(() -> listCount(list) == 1);
        assertEquals("13600000001", text(row(list, 0), R.id.tv_rec_phone));
        assertTrue(ServerClient.order(orderB).get("cancelled").getAsBoolean());
        assertTrue(ServerClient.order(orderC).get("cancelled").getAsBoolean());

        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_inform_driver).getVisibility());
        click(row(list, 0), R.id.tv_inform_driver);
        waitForToast(main.getString(R.string.push_ok));
        JsonArray pushes = ServerClient.pushes(); // to the drivers' devices, not the owner's
        assertEquals(2, pushes.size());
        // Each push is formatted as alias, registration id and order id, and the two are joined so
        // that one assertion checks both their content and their order.
        assertEquals("1:device-1:" + orderA + " 2:device-2:" + orderA, push(pushes, 0) + " " + push(pushes, 1));

        // The service is used directly as the drivers' own client; robCargo returning true means
        // the server accepted the grab.
        NetOrderService drivers = new NetOrderService();
        assertTrue(drivers.robCargo("" + first, "" + orderA));
        assertTrue(drivers.robCargo("" + second, "" + orderA));
        // A null view is enough to trigger the reload that fetches the new grab count.
        waiting.onPullDownToRefresh(null);
        waitFor(() -> "2".equals(text(row(list, 0), R.id.tv_rob_nums)));
        click(row(list, 0), R.id.tv_look_rob);
        // Robolectric records the started intent but does not launch it, so the test builds the
        // grab activity itself from that intent.
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(orderA, ((Order) look.getSerializableExtra("order")).getOrderId());
        OwnerRobDriverActivity rob = Robolectric.buildActivity(OwnerRobDriverActivity.class, look).setup().get();
        ListView robList = loadedList(rob.getSupportFragmentManager().findFragmentById(R.id.fg_rob_driver), 2);
        assertEquals("**02", text(row(robList, 0), R.id.tv_name)); // nearest to the device first
        click(row(robList, 0), R.id.rl_push_cargo);
        confirm(rob.getString(R.string.hint_sure_choice_driver));
        waitForToast(rob.getString(R.string.hint_choice_driver_ok));
        assertTrue(rob.isFinishing());
        JsonObject chosen = ServerClient.order(orderA);
        assertEquals(second, chosen.get("driverId").getAsInt());
        // Both statuses are joined so that one assertion shows the pair: status 1 with cargo
        // status 0.
        assertEquals("1/0", chosen.get("orderStatus").getAsString() + "/" + chosen.get("orderCargoStatus").getAsString());
        assertTrue(chosen.get("orderTwoCode").getAsString().matches("\\d{6}"));
        waiting.onPullDownToRefresh(null);
        // The chosen order is no longer waiting, so a refresh empties the list.
        waitFor(() -> listCount(list) == 0);
    }

    /**
     * The order id is taken as a JSON element rather than a string, so a numeric id prints as its
     * number.
     */
    private static String push(JsonArray pushes, int i) {
        JsonObject p = pushes.get(i).getAsJsonObject();
        return p.get("alias").getAsString() + ":" + p.get("registrationId").getAsString() + ":" + p.get("orderId");
    }

    /**
     * The server refuses to cancel an order that meanwhile has a driver, to notify drivers about
     * it, and to choose a driver for an order cancelled meanwhile: the screens say so and keep
     * their state.
     */
    @Test
    public void waitingOrderActionsRefusedByServerKeepState() {
        int ownerId = ownerLogin();
        int taken = postOrder("上海虹桥", "杭州东站", "13600000001");
        int gone = postOrder("上海浦东", "苏州北站", "13600000002");
        int driverId = driver("13700000001", 31.3, 121.4);
        // The driver grabs the "gone" order up front, so its grab list has exactly one entry
        // later.
        assertTrue(new NetOrderService().robCargo("" + driverId, "" + gone));
        MainActivity main = startMain();
        selectTab(find(main.getSupportFragmentManager(), OwnerMainFragment.class), 2);
        ListView list = loadedList(find(main.getSupportFragmentManager(), OwnerOrderRobbingFragment.class), 2);
        // The driver is attached only after the list has loaded, so row 1 still shows "taken" as
        // waiting and cancellable.
        inProgress(taken, driverId);
        // With the newest first, row 1 is "taken" and row 0 is "gone".
        click(row(list, 1), R.id.tv_cancel_order);
        confirm(main.getString(R.string.hint_cancel_order));
        waitForToast("取消失败");
        // After the refusal both rows stay, and the server still reports "taken" with status 1.
        assertEquals(2, listCount(list));
        assertEquals("1", ServerClient.order(taken).get("orderStatus").getAsString());
        click(row(list, 1), R.id.tv_inform_driver);
        waitForToast("该货单已有司机承运");
        // The refusal toast must be the only result; the success toast must not appear.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.push_ok)));

        click(row(list, 0), R.id.tv_look_rob);
        OwnerRobDriverActivity rob = Robolectric.buildActivity(OwnerRobDriverActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView robList = loadedList(rob.getSupportFragmentManager().findFragmentById(R.id.fg_rob_driver), 1);
        // The order is cancelled on the server after the grab list has loaded, so choosing the
        // listed driver now refers to a cancelled order.
        assertTrue(new NetOrderService().cancelOrder("" + ownerId, "" + gone));
        click(row(robList, 0), R.id.rl_push_cargo);
        confirm(rob.getString(R.string.hint_sure_choice_driver));
        waitForToast("货单不存在或已取消");
        assertTrue(ShadowToast.showedToast(rob.getString(R.string.hint_choice_driver_fail)));
        // A refused choice leaves the activity open, and the order's driverId stays 0.
        assertFalse(rob.isFinishing());
        assertEquals(0, ServerClient.order(gone).get("driverId").getAsInt());
    }

    /** A driver's phone registers its push alias (as the JPush stand-in does on that device). */
    private static void alias(String alias, String registrationId) throws Exception {
        // Posts a form-encoded body, where alias is the driver id as text.
        HttpURLConnection c = (HttpURLConnection) new URL(ServerClient.base() + "/jpush/alias").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("alias=" + alias + "&registrationId=" + registrationId).getBytes("UTF-8"));
        out.close();
        // Reading the response code completes the request; 200 confirms the server stored the
        // alias.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
