package com.cynotor.owner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.MainActivity;
import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;
import com.cynotor.utils.PersonMsgManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the cargo owner's jobs: accounts, orders, the device position and screens. */
public abstract class OwnerTest extends AppTest {
    static final String OWNER = "13900000000";
    static final String PWD = "secret1";

    /** Registers the owner, certifies him on the server and logs in; returns his id. */
    static int ownerLogin() {
        register(OWNER, PWD, 0);
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "1");
        login(OWNER, PWD, 0);
        return PersonMsgManager.getInstance().readOwnerInfo().getOwnerId();
    }

    /** A certified driver standing at lat/lng; returns his id. */
    static int driver(String phone, double lat, double lng) {
        register(phone, PWD, 1);
        ServerClient.setAccountField(phone, 1, "driverAuthority", "1");
        ServerClient.setAccountField(phone, 1, "driverWD", "" + lat);
        ServerClient.setAccountField(phone, 1, "driverJD", "" + lng);
        return ServerClient.account(phone, 1).get("driverId").getAsInt();
    }

    /** Fills what Add2CargoActivity asks for, but the photo. */
    static Order cargo(Order o, String recPhone) {
        o.setOrderRecPhone(recPhone);
        o.setOrderClass("建材");
        o.setOrderWeight("2");
        o.setOrderTime(" 08:30");
        o.setOrderNeedCX("平板");
        o.setOrderNeedCC("4.2");
        o.setOrderNeedZZ("5");
        o.setOrderNeedTJ("10");
        return o;
    }

    /** The logged-in owner posts a cargo through NetOrderService; returns the order id. */
    static int postOrder(String start, String end, String recPhone) {
        Order o = cargo(new Order(), recPhone);
        o.setOwnerId(PersonMsgManager.getInstance().readOwnerInfo().getOwnerId());
        o.setOrderPostDate("2030-05-06");
        o.setOrderStart(start);
        o.setStartWD("31.19");
        o.setStartJD("121.32");
        o.setOrderFinal(end);
        o.setFinalWD("30.29");
        o.setFinalJD("120.21");
        assertTrue(new NetOrderService().sendCargo(o));
        return ServerClient.lastOrder().get("orderId").getAsInt();
    }

    /** A driver grabs the order and the owner chooses him: the order is in progress. */
    static void inProgress(int orderId, int driverId) {
        NetOrderService s = new NetOrderService();
        assertTrue(s.robCargo("" + driverId, "" + orderId));
        assertTrue(s.chooseDriverByOrderId("" + orderId, "" + driverId));
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a tab of a tab fragment (OwnerMainFragment, OwnerOrderFragment) as a tap would. */
    static void selectTab(Fragment tabs, int index) {
        ((TabHost) tabs.getView().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        idle();
    }

    static int currentTab(Fragment tabs) {
        return ((TabHost) tabs.getView().findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    /** The first fragment of this class anywhere under the manager. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            T found = c.isInstance(f) ? c.cast(f) : find(f.getChildFragmentManager(), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of a pull-to-refresh list fragment once its first page (of rows rows) has loaded. */
    static ListView loadedList(Fragment f, int rows) {
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.pulltofresshlist)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && listCount(list) == rows);
        return list;
    }

    /** Rows of the list without the pull-to-refresh header and footer. */
    static int listCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of one row, as the list would show it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /** Picks the send date on the owner's home screen. */
    static void pickDate(View home, int year, int month, int day) {
        click(home, R.id.rl_set_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        press(date, DialogInterface.BUTTON_POSITIVE);
    }

    /** Accepts the latest confirmation dialog, which must ask this question. */
    static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
