/*
 * Robolectric tests of the settings screen. The tap helper clicks a view and returns the activity
 * the click started, which the tests use to follow the update download, the market rating and the
 * user guide. The feedback test follows the conversation screen while checking what reached the
 * server. The server's newest version and its feedback replies are set through ServerClient
 * between steps.
 */
package com.cynotor.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.AppTest;
import com.cynotor.R;
import com.cynotor.activity.ConversationDetailActivity;
import com.cynotor.activity.SettingsActivity;
import com.cynotor.activity.WebUserGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    static Intent tap(SettingsActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        click(a.getWindow().getDecorView(), id);
        // getNextStartedActivity removes the intent it returns, so each tap sees only what was
        // started since the previous call.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Version, update check (no update, then a newer one), rating in the market, the owner's guide. */
    @Test
    public void versionUpdateRateAndGuide() {
        register("13800000001", "123456", 0);
        login("13800000001", "123456", 0);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());

        tap(a, R.id.update_layout);
        waitForToast("没有更新");
        // Once the server reports version 1.1, the same tap shows the update dialog instead of the
        // toast.
        ServerClient.setNewestVersion(2, "1.1", "修复问题");
        tap(a, R.id.update_layout);
        // The update check completes asynchronously, so the test waits for the dialog to appear.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(update).getTitle().toString());
        assertEquals("修复问题", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the update starts an activity whose data is the APK URL built from the
        // version name.
        assertEquals(ServerClient.base() + "/apk/kyfc_1.1.apk", shadowOf(a).getNextStartedActivity().getDataString());

        Intent market = tap(a, R.id.to_give_mark);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cynotor", market.getDataString());

        Intent guide = tap(a, R.id.use_guide);
        WebUserGuideActivity g = Robolectric.buildActivity(WebUserGuideActivity.class, guide).setup().get();
        assertEquals("http://u.eqxiu.com/s/s04tvUq6", shadowOf((WebView) g.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Builds "sender:content" for one row of the list. Only the part of the sender label before
     * its first space is kept.
     */
    static String reply(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.tv_feedback_from)).getText().toString().split(" ")[0] + ":"
                + ((TextView) v.findViewById(R.id.tv_feedback_content)).getText();
    }

    /** Feedback: an empty message is refused; messages reach the feedback server, its reply shows after a sync. */
    @Test
    public void feedbackThread() {
        // This test neither registers nor logs in.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent open = tap(a, R.id.feed_back);
        // The conversation id comes from the intent that the feedback entry started, and the test
        // uses it to query the server's thread.
        String id = open.getStringExtra("conversation_id");
        ConversationDetailActivity c = Robolectric.buildActivity(ConversationDetailActivity.class, open).setup().get();
        View root = c.getWindow().getDecorView();
        final ListView list = (ListView) c.findViewById(R.id.lv_feedback_replies);

        click(root, R.id.btn_feedback_send);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(root, R.id.et_feedback_content, "司机迟到了");
        click(root, R.id.btn_feedback_send);
        // The test waits until the first message reaches the server before adding the reply, so
        // that the thread order is user, reply, user.
        waitFor(() -> ServerClient.feedback(id).size() == 1);
        ServerClient.addDevReply(id, "已处理");
        type(root, R.id.et_feedback_content, "谢谢");
        click(root, R.id.btn_feedback_send);
        // After the second send the list holds all three entries, including the server's reply.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("我:司机迟到了|客服:已处理|我:谢谢", reply(list, 0) + "|" + reply(list, 1) + "|" + reply(list, 2));
        assertEquals("谢谢", ServerClient.feedback(id).get(2).getAsJsonObject().get("content").getAsString());
    }
}
