// Stand-in for the Umeng update SDK (not served by any registry): asks the server stand-in for the
// newest version (GET BASE/umeng/update) and compares it with the installed versionCode.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
    private static final String LOGTAG = "UmengUpdateAgent";
    private static final int TIMEOUT_MS = 10000;

    /** 结果回调；在回调时读取，所以先 forceUpdate 后 setUpdateListener 也能收到 */
    private static volatile UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * 立即检查更新（不论网络类型），结果在主线程交给 setUpdateListener 设置的回调。
     */
    public static void forceUpdate(Context context) {
        final Context appContext = context.getApplicationContext();
        final int installed = installedVersionCode(appContext);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                UpdateResponse response = null;
                try {
                    JSONObject json = new JSONObject(get(System.getProperty("kyfc.server", "http://203.0.113.10") + "/umeng/update"));
                    response = new UpdateResponse(json, installed);
                    status = response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
                    Log.i(LOGTAG, "server version " + response.versionCode + ", installed " + installed);
                } catch (Exception e) {
                    Log.e(LOGTAG, "update check failed: " + e);
                    status = UpdateStatus.Timeout;
                }
                final int finalStatus = status;
                final UpdateResponse finalResponse = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UmengUpdateListener listener = updateListener;
                        if (listener != null) {
                            listener.onUpdateReturned(finalStatus, finalResponse);
                        }
                    }
                });
            }
        }, "umeng-update").start();
    }

    /**
     * 显示新版本的版本号和更新说明；“立即更新”用浏览器打开安装包地址。
     */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.path));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOGTAG, "no package info: " + e);
            return 0;
        }
    }

    private static String get(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
