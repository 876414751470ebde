/*
 * Tests the receipt button on the driver's order tab. An order is posted, taken and marked loaded
 * through the network service, and then the button is tapped twice. The first tap sends a wrong
 * code and the second sends the order's own code. After each tap the test checks the server's
 * cargo status and the last SMS the server recorded for the owner.
 */
package com.cynotor.driver;

import android.view.View;

import com.cynotor.R;
import com.cynotor.fragment.driver.DriverOrderFragment;
import com.cynotor.net.NetOrderService;

import org.junit.Test;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The receipt button of the driver's order tab: the receiver's code confirms delivery. */
public class ReceiptCodeTest extends DriverJobTest {

    /** A wrong code shows the server's message; the receiver's code confirms delivery and texts the owner. */
    @Test
    public void receiptCodeConfirmsDeliveryAndTextsOwner() {
        int orderId = post(owner(), "杭州市西湖区", 30.25, 120.15);
        int driverId = driver(true);
        take(orderId, driverId);
        assertTrue(new NetOrderService().sureLoadCargo("" + driverId, "" + orderId));
        View tab = child(mainFragment(), DriverOrderFragment.class).getView();

        tap(tab, R.id.tv_rec_valid_code);
        confirm("000000");
        waitForToast("快优券验证码错误");
        // After the rejected code the status is still "1" and no SMS has gone out, so a failed try
        // leaves the server unchanged.
        assertEquals("1", cargoStatus(orderId));
        assertNull(ServerClient.lastSmsTo(OWNER));

        tap(tab, R.id.tv_rec_valid_code);
        confirm(code(orderId));
        waitForToast(str(R.string.hint_sure_cargo_success));
        assertEquals("3", cargoStatus(orderId));
        // The SMS can be recorded after the toast shows, so the test polls for it instead of
        // reading it at once.
        waitFor(() -> ServerClient.lastSmsTo(OWNER) != null);
        String num = ServerClient.order(orderId).get("orderNum").getAsString();
        String sms = ServerClient.lastSmsTo(OWNER);
        assertTrue(sms, sms.contains("李师傅") && sms.contains("尾号为" + num.substring(num.length() - 4)));
    }
}
