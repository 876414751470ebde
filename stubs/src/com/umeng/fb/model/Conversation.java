// Stand-in for the Umeng feedback SDK (not served by any registry): a feedback thread kept in memory
// per conversation id; sync sends the unsent user replies (POST BASE/umeng/feedback/send) and
// merges the server's list (GET BASE/umeng/feedback/list).
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final String LOGTAG = "Conversation";
    private static final int TIMEOUT_MS = 10000;
    /** 会话 id -> 会话，进程内共享 */
    private static final Map<String, Conversation> CONVERSATIONS = new HashMap<String, Conversation>();

    private final String id;
    /** 按时间排序；只在主线程（调用线程）修改，同一个列表对象一直有效 */
    private final List<Reply> replyList = new ArrayList<Reply>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Conversation(String id) {
        this.id = id;
    }

    /** 取得（或新建）该 id 的会话 */
    public static synchronized Conversation forId(String id) {
        Conversation conversation = CONVERSATIONS.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            CONVERSATIONS.put(id, conversation);
        }
        return conversation;
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    /** 加一条未发送的用户回复，下次 sync 时发出 */
    public void addUserReply(String content) {
        replyList.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis(), false));
    }

    /**
     * 先发出未发送的用户回复，再取服务器上的完整列表合并；在后台线程联网，回调在主线程。
     */
    public void sync(final SyncListener listener) {
        final List<Reply> unsent = new ArrayList<Reply>();
        for (Reply reply : replyList) {
            if (!reply.sent && !reply.sending && Reply.TYPE_USER_REPLY.equals(reply.reply_type)) {
                reply.sending = true;
                unsent.add(reply);
            }
        }
        final String base = System.getProperty("kyfc.server", "http://203.0.113.10") + "/umeng/feedback/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Reply> sent = new ArrayList<Reply>();
                for (Reply reply : unsent) {
                    try {
                        String body = "conversation_id=" + URLEncoder.encode(id, "UTF-8")
                                + "&content=" + URLEncoder.encode(reply.content, "UTF-8");
                        JSONObject result = new JSONObject(request(base + "send", body));
                        if (result.optInt("code", -1) == 0) {
                            sent.add(reply);
                        } else {
                            Log.e(LOGTAG, "send failed: " + result.optString("message"));
                        }
                    } catch (Exception e) {
                        Log.e(LOGTAG, "send failed: " + e);
                    }
                }
                List<Reply> fetched = null;
                try {
                    JSONArray array = new JSONArray(request(base + "list?conversation_id=" + URLEncoder.encode(id, "UTF-8"), null));
                    fetched = new ArrayList<Reply>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        fetched.add(new Reply(item.optString("content"), item.optString("reply_type"),
                                item.optLong("created_at"), true));
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "list failed: " + e);
                }
                final List<Reply> serverList = fetched;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Reply reply : unsent) {
                            reply.sending = false;
                        }
                        for (Reply reply : sent) {
                            reply.sent = true;
                        }
                        List<Reply> newDevReplies = serverList == null
                                ? new ArrayList<Reply>() : merge(serverList);
                        if (listener != null) {
                            listener.onSendUserReply(sent);
                            listener.onReceiveDevReply(newDevReplies);
                        }
                    }
                });
            }
        }, "umeng-feedback").start();
    }

    /**
     * 服务器列表为准，再补上仍未发出的用户回复；返回之前没有的开发者回复。
     */
    private List<Reply> merge(List<Reply> serverList) {
        List<Reply> newDevReplies = new ArrayList<Reply>();
        for (Reply reply : serverList) {
            if (Reply.TYPE_DEV_REPLY.equals(reply.reply_type) && !contains(replyList, reply)) {
                newDevReplies.add(reply);
            }
        }
        List<Reply> merged = new ArrayList<Reply>(serverList);
        for (Reply reply : replyList) {
            if (!reply.sent) {
                merged.add(reply);
            }
        }
        Collections.sort(merged, new Comparator<Reply>() {
            @Override
            public int compare(Reply a, Reply b) {
                return a.created_at < b.created_at ? -1 : (a.created_at == b.created_at ? 0 : 1);
            }
        });
        replyList.clear();
        replyList.addAll(merged);
        return newDevReplies;
    }

    private static boolean contains(List<Reply> list, Reply reply) {
        for (Reply r : list) {
            if (r.sameAs(reply)) {
                return true;
            }
        }
        return false;
    }

    /** body 为 null 时 GET，否则以表单 POST */
    private static String request(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
