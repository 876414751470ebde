// Stand-in for the JPush SDK (not served by any registry): a per-install registration id, and
// setAlias, which registers the alias with the server stand-in (POST BASE/jpush/alias).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String LOGTAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final int TIMEOUT_MS = 10000;
    /** 超时（与 JPush 的错误码相同） */
    private static final int ERROR_TIMEOUT = 6002;
    /** 连不上服务器或回复无法解析 */
    private static final int ERROR_NETWORK = -1;

    /** 初始化：准备好本机的注册 id */
    public static void init(Context context) {
        Log.i(LOGTAG, "init, registrationId " + registrationId(context));
    }

    /**
     * 在后台线程把别名和本机注册 id 发给推送服务器，结果在主线程回调。
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final String registrationId = registrationId(context);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    String body = "alias=" + URLEncoder.encode(alias, "UTF-8")
                            + "&registrationId=" + URLEncoder.encode(registrationId, "UTF-8");
                    JSONObject result = new JSONObject(post(System.getProperty("kyfc.server", "http://203.0.113.10") + "/jpush/alias", body));
                    // 服务器拒绝时把它的错误码原样交给回调
                    code = result.getInt("code");
                    if (code != 0) {
                        Log.e(LOGTAG, "setAlias refused: " + result.optString("message"));
                    }
                } catch (SocketTimeoutException e) {
                    Log.e(LOGTAG, "setAlias timeout: " + e);
                    code = ERROR_TIMEOUT;
                } catch (Exception e) {
                    Log.e(LOGTAG, "setAlias failed: " + e);
                    code = ERROR_NETWORK;
                }
                final int finalCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            Set<String> tags = Collections.emptySet();
                            callback.gotResult(finalCode, alias, tags);
                        }
                    }
                });
            }
        }, "jpush-alias").start();
    }

    /** 本机注册 id，第一次用时生成并保存 */
    private static synchronized String registrationId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    private static String post(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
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
