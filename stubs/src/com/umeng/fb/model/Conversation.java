// Stand-in for the Umeng feedback SDK (not served by any registry): a feedback thread kept in memory
// per conversation id; sync sends the unsent user replies (POST BASE/umeng/feedback/send) and
// takes the server's list (GET BASE/umeng/feedback/list).
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Keeps replies only in a process-wide map, so they last as long as the process. sync marks unsent
 * user replies as sending, then on a background thread posts them one by one; the first failure
 * stops the rest, and the server list is fetched next. On the main thread it marks which replies
 * went out. If the list came back non-empty, the local list becomes the server list followed by
 * every still-unsent reply; otherwise the local list is kept.
 */
public class Conversation {
    /** 会话 id -> 会话，进程内共享 */
    private static final Map<String, Conversation> CONVERSATIONS = new HashMap<String, Conversation>();

    private final String id;
    /** 只在主线程修改 */
    private final List<Reply> replyList = new ArrayList<Reply>();

    private Conversation(String id) {
        this.id = id;
    }

    /** 取得（或新建）该 id 的会话 */
    public static synchronized Conversation forId(String id) {
        if (!CONVERSATIONS.containsKey(id)) {
            CONVERSATIONS.put(id, new Conversation(id));
        }
        return CONVERSATIONS.get(id);
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    /** 加一条未发送的用户回复，下次 sync 时发出 */
    public void addUserReply(String content) {
        replyList.add(new Reply(content, Reply.TYPE_USER_REPLY, false));
    }

    /**
     * 先发出未发送的用户回复，再以服务器上的列表为准（后面补上仍未发出的）；在后台线程联网，回调在主线程。
     */
    public void sync(final SyncListener listener) {
        final List<Reply> unsent = new ArrayList<Reply>();
        for (Reply reply : replyList) {
            if (!reply.sent && !reply.sending) {
                reply.sending = true;
                unsent.add(reply);
            }
        }
        final String base = System.getProperty("kyfc.server", "http://203.0.113.10") + "/umeng/feedback/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Reply> sent = new ArrayList<Reply>();
                final List<Reply> server = new ArrayList<Reply>();
                final List<Reply> dev = new ArrayList<Reply>();
                try {
                    for (Reply reply : unsent) {
                        request(base + "send", "conversation_id=" + URLEncoder.encode(id, "UTF-8")
                                + "&content=" + URLEncoder.encode(reply.content, "UTF-8"));
                        sent.add(reply);
                    }
                    JSONArray array = new JSONArray(request(base + "list?conversation_id=" + URLEncoder.encode(id, "UTF-8"), null));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Reply reply = new Reply(item.optString("content"), item.optString("reply_type"), true);
                        server.add(reply);
                        if (Reply.TYPE_DEV_REPLY.equals(reply.reply_type)) {
                            dev.add(reply);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Conversation", "sync failed: " + e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (Reply reply : unsent) {
                            reply.sending = false;
                            reply.sent = sent.contains(reply);
                        }
                        if (!server.isEmpty()) {
                            for (Reply reply : replyList) {
                                if (!reply.sent) {
                                    server.add(reply);
                                }
                            }
                            replyList.clear();
                            replyList.addAll(server);
                        }
                        listener.onSendUserReply(sent);
                        listener.onReceiveDevReply(dev);
                    }
                });
            }
        }, "umeng-feedback").start();
    }

    /** body 为 null 时 GET，否则以表单 POST */
    private static String request(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
