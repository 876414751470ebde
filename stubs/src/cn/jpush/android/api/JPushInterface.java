// Stand-in for the JPush SDK (not served by any registry): a per-install registration id, and
// setAlias, which registers the alias with the server stand-in (POST BASE/jpush/alias).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;
import java.util.UUID;

public class JPushInterface {

    public static void init(Context context) {
        // Here init only logs the registration id, whereas the real JPush SDK initialises its push
        // service.
        Log.i("JPushInterface", "init, registrationId " + registrationId(context));
    }

    /**
     * 在后台线程把别名和本机注册 id 发给推送服务器，结果码（0 成功，连不上时 -1）在主线程回调。
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final String registrationId = registrationId(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            System.getProperty("kyfc.server", "http://203.0.113.10") + "/jpush/alias").openConnection();
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(("alias=" + URLEncoder.encode(alias, "UTF-8")
                            + "&registrationId=" + registrationId).getBytes("UTF-8"));
                    code = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getInt("code");
                } catch (Exception e) {
                    code = -1;
                }
                final int result = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.gotResult(result, alias, Collections.<String>emptySet());
                    }
                });
            }
        }).start();
    }

    /** 本机注册 id，第一次用时生成并保存 */
    private static synchronized String registrationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!sp.contains("registration_id")) {
            // The id here is a random UUID made on the device, whereas the real SDK receives its
            // registration id from the JPush servers.
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        return sp.getString("registration_id", null);
    }
}
