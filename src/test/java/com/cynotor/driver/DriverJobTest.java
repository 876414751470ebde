package com.cynotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.MainActivity;
import com.cynotor.adapter.BaseRequestListAdapter;
import com.cynotor.model.Evaluate;
import com.cynotor.model.Order;
import com.cynotor.net.NetEvaluateService;
import com.cynotor.net.NetOrderService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.ServerClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the driver's jobs: an owner with posted orders, a driver, the device position. */
public abstract class DriverJobTest extends AppTest {

    static final String OWNER = "13800000001", DRIVER = "13900000001", PWD = "pwd123";

    /** A certified owner named 王老板; returns its id. */
    static int owner() {
        register(OWNER, PWD, 0);
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "1");
        ServerClient.setAccountField(OWNER, 0, "ownerName", "王老板");
        return ServerClient.account(OWNER, 0).get("ownerId").getAsInt();
    }

    /** A driver named 李师傅, logged in as LoginActivity does; returns its id. */
    static int driver(boolean certified) {
        register(DRIVER, PWD, 1);
        ServerClient.setAccountField(DRIVER, 1, "driverName", "李师傅");
        if (certified) {
            ServerClient.setAccountField(DRIVER, 1, "driverAuthority", "1");
        }
        login(DRIVER, PWD, 1);
        return ServerClient.account(DRIVER, 1).get("driverId").getAsInt();
    }

    /** Posts an order as Add2CargoActivity builds it, starting at lat/lng; returns its id. */
    static int post(int ownerId, String start, double lat, double lng) {
        Order o = new Order();
        o.setOwnerId(ownerId);
        o.setOwnerName("王老板");
        o.setOrderStart(start);
        o.setStartWD("" + lat);
        o.setStartJD("" + lng);
        o.setOrderFinal("上海市浦东新区");
        o.setFinalWD("31.22");
        o.setFinalJD("121.54");
        o.setOrderTime("2026-08-02 09:00");
        o.setOrderClass("家具");
        o.setOrderWeight("2");
        o.setOrderNeedCX("厢式货车");
        o.setOrderRecPhone("13700000001");
        assertTrue(new NetOrderService().sendCargo(o));
        return ServerClient.lastOrder().get("orderId").getAsInt();
    }

    /** The driver grabs the order and the owner chooses him. */
    static void take(int orderId, int driverId) {
        assertTrue(new NetOrderService().robCargo("" + driverId, "" + orderId));
        assertTrue(new NetOrderService().chooseDriverByOrderId("" + orderId, "" + driverId));
    }

    /** Takes, loads and delivers an order (cargo status 3). */
    static void delivered(int orderId, int driverId) {
        take(orderId, driverId);
        assertTrue(new NetOrderService().sureLoadCargo("" + driverId, "" + orderId));
        assertNotNull(new NetOrderService().sureRecCargo("" + driverId, code(orderId)));
    }

    /** Takes, loads, delivers and pays an order (cargo status 4). */
    static void paid(int orderId, int driverId) {
        delivered(orderId, driverId);
        ServerClient.markPaid(orderId);
    }

    /** An evaluation of a paid order, by the owner or by the driver. */
    static void rate(int orderId, boolean byOwner, int score, String text) {
        Evaluate e = new Evaluate();
        e.setOrderId(orderId);
        e.setEvaluateScore("" + score);
        e.setEvaluateText(text);
        NetEvaluateService s = new NetEvaluateService();
        assertTrue(byOwner ? s.sendOwnerEvaluate(e) : s.sendDriverEvaluate(e));
    }

    static String code(int orderId) {
        return ServerClient.order(orderId).get("orderTwoCode").getAsString();
    }

    static String cargoStatus(int orderId) {
        return ServerClient.order(orderId).get("orderCargoStatus").getAsString();
    }

    /** The main screen of the logged-in user; returns its main fragment. */
    static Fragment mainFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The child fragment of that class, once the pager has made it. */
    static <T extends Fragment> T child(final Fragment parent, final Class<T> type) {
        final Fragment[] found = new Fragment[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FragmentManager fm = parent.getChildFragmentManager();
                for (Fragment f : fm.getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    static ListView listView(Fragment listFragment) {
        return ((PullToRefreshListView) listFragment.getView().findViewById(R.id.pulltofresshlist))
                .getRefreshableView();
    }

    @SuppressWarnings("unchecked")
    static <T> BaseRequestListAdapter<T> adapter(ListView lv) {
        return (BaseRequestListAdapter<T>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the list holds n rows. */
    static void waitRows(final ListView lv, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter() != null && adapter(lv).getCount() == n;
            }
        });
    }

    /** Row i as the list draws it. */
    static View row(ListView lv, int i) {
        return adapter(lv).getView(i, null, lv);
    }

    /** Taps row i as the user does; returns the activity it starts. */
    static Intent tapRow(Fragment listFragment, int i) {
        ListView lv = listView(listFragment);
        int pos = lv.getHeaderViewsCount() + i;
        assertTrue(lv.performItemClick(row(lv, i), pos, lv.getAdapter().getItemId(pos)));
        return next(listFragment.getActivity());
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** A tap as the user makes it: the click, then the frame after it (ButterKnife drops a second click in the same frame). */
    static void tap(View root, int id) {
        click(root, id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Confirms the latest dialog, typing input into its field first when not null. */
    static void confirm(String input) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (input != null) {
            find(dialog.getWindow().getDecorView(), EditText.class).setText(input);
        }
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The first view of that class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
