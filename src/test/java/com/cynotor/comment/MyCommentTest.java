/*
 * Checks the comment screen for both roles against the stub server: the owner sees the ratings
 * drivers gave him and the ones he gave, and the driver sees the same from his side. Static
 * helpers build the data straight through the network services or the stub server's fields, and
 * are public so other tests can reuse them. `open` builds the screen for the logged-in role,
 * `adapter` unwraps each tab's list, and `row` renders a row as a "name|points|content" string.
 * Each test must register with `pair`, seed ratings, and log in before it calls `open`.
 */
package com.cynotor.comment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.MyCommentActivity;
import com.cynotor.adapter.CommentListAdapter;
import com.cynotor.fragment.CommentReceiveFragment;
import com.cynotor.model.Evaluate;
import com.cynotor.model.Order;
import com.cynotor.net.NetEvaluateService;
import com.cynotor.net.NetOrderService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCommentTest extends AppTest {
    /**
     * Role index 0 is the owner account and 1 is the driver account, which is how `register` and
     * `setAccountField` are called below.
     */
    static final String OWNER = "13800000001", DRIVER = "13900000001";

    /** Owner and driver with names; the owner certified. Returns {ownerId, driverId}. */
    public static int[] pair() {
        // Names and the owner's certification are written straight into the stub server's account
        // records, so no profile screen is involved.
        register(OWNER, "123456", 0);
        register(DRIVER, "123456", 1);
        ServerClient.setAccountField(OWNER, 0, "ownerAuthority", "1");
        ServerClient.setAccountField(OWNER, 0, "ownerName", "王老板");
        ServerClient.setAccountField(DRIVER, 1, "driverName", "李师傅");
        return new int[]{ServerClient.account(OWNER, 0).get("ownerId").getAsInt(),
                ServerClient.account(DRIVER, 1).get("driverId").getAsInt()};
    }

    /** The comment screen of the logged-in user; returns its {received, sent} list fragments. */
    static Fragment[] open(int type) {
        // The "type" extra carries the logged-in role: the owner test passes 0 and the driver test
        // passes 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class).putExtra("type", type);
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fg_comment);
        Fragment[] pages = new Fragment[2];
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Any child that is not a CommentReceiveFragment is taken as the sent tab, so this
            // relies on the tab fragment holding exactly these two pages.
            pages[f instanceof CommentReceiveFragment ? 0 : 1] = f;
        }
        return pages;
    }

    static CommentListAdapter adapter(Fragment page) {
        PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.pulltofresshlist);
        // The pull-to-refresh list hands the ListView a HeaderViewListAdapter, so the
        // CommentListAdapter is reached by unwrapping it.
        return (CommentListAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** Row text: name, points, content. */
    static String row(CommentListAdapter adapter, int position) {
        // A null convertView and a throwaway parent make the adapter inflate and bind a fresh row
        // on each call.
        View v = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) v.findViewById(R.id.name)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_points)).getText()
                + "|" + ((TextView) v.findViewById(R.id.content)).getText();
    }

    /** The owner sees the drivers' ratings of him, newest first, 12 a page, and the ones he gave. */
    @Test
    public void ownerSeesReceivedPagedAndGiven() {
        int[] ids = pair();
        for (int i = 1; i <= 13; i++) {
            int order = paidOrder(ids);
            // Each order gets a driver rating of 1 + i % 5, so i=13 scores 4 and i=1 scores 2;
            // only the first order also gets the owner's rating.
            rate(false, order, ids, 1 + i % 5, "评价" + i);
            if (i == 1) {
                rate(true, order, ids, 5, "准时");
            }
        }
        login(OWNER, "123456", 0);
        final Fragment[] pages = open(0);
        final CommentListAdapter received = adapter(pages[0]);
        final CommentListAdapter sent = adapter(pages[1]);
        // The first page holds 12 of the 13 received ratings, newest first, so row 0 is "评价13"
        // with 4 points.
        waitFor(() -> received.getCount() == 12 && sent.getCount() == 1);
        assertEquals("李师傅|4分|评价13", row(received, 0));
        assertEquals("我对李师傅的评价|5分|准时", row(sent, 0));

        ((CommentReceiveFragment) pages[0]).onPullUpToRefresh(null);
        waitFor(() -> received.getCount() == 13);
        assertEquals("李师傅|2分|评价1", row(received, 12));
        ((CommentReceiveFragment) pages[0]).onPullUpToRefresh(null);
        // A third pull-up finds nothing more, so the toast shows and the count stays at 13.
        waitForToast("没有更多数据了");
        assertEquals(13, received.getCount());
    }

    /** The driver sees the owner's rating of him and the one he gave, with the owner's name. */
    @Test
    public void driverSeesReceivedAndGiven() {
        int[] ids = pair();
        int order = paidOrder(ids);
        // From the driver's side, the owner's rating (3, "一般") is the received one and his own (5,
        // "爽快") is the sent one.
        rate(true, order, ids, 3, "一般");
        rate(false, order, ids, 5, "爽快");
        login(DRIVER, "123456", 1);
        Fragment[] pages = open(1);
        final CommentListAdapter received = adapter(pages[0]);
        final CommentListAdapter sent = adapter(pages[1]);
        waitFor(() -> received.getCount() == 1 && sent.getCount() == 1);
        assertEquals("王老板|3分|一般", row(received, 0));
        assertEquals("我对王老板的评价|5分|爽快", row(sent, 0));
    }

    /** A cargo of this (certified) owner posted through NetOrderService, photo Base64 or null; its id. */
    public static int postCargo(int ownerId, String photo) {
        Order o = new Order();
        o.setOwnerId(ownerId);
        o.setOrderStart("沈阳");
        o.setOrderFinal("大连");
        o.setOrderWeight("2");
        o.setOrderPhoto(photo);
        assertTrue(new NetOrderService().sendCargo(o));
        // The new order's id is read back from the stub server's most recent order, not from the
        // service's answer.
        return ServerClient.lastOrder().get("orderId").getAsInt();
    }

    /** A paid order of this owner carried by this driver. */
    public static int paidOrder(int[] ids) {
        int id = postCargo(ids[0], null);
        // The grab, load and delivery flow is skipped; writing the driver, order status 1 and
        // cargo status 4 directly gives a paid order.
        ServerClient.setOrderField(id, "driverId", "" + ids[1]);
        ServerClient.setOrderField(id, "orderStatus", "1");
        ServerClient.setOrderField(id, "orderCargoStatus", "4");
        return id;
    }

    /** One rating through NetEvaluateService: by the owner of the driver, or the other way. */
    public static void rate(boolean byOwner, int orderId, int[] ids, int score, String text) {
        Evaluate e = new Evaluate();
        e.setOrderId(orderId);
        e.setOwnerId(ids[0]);
        e.setDriverId(ids[1]);
        e.setEvaluateScore("" + score);
        e.setEvaluateText(text);
        NetEvaluateService service = new NetEvaluateService();
        // The service's message is the assertion text, so a refused rating fails the test with the
        // server's reason.
        assertTrue(service.getMesage(), byOwner ? service.sendOwnerEvaluate(e) : service.sendDriverEvaluate(e));
    }
}
