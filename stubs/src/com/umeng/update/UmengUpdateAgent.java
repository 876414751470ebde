// Stand-in for the Umeng update SDK (not served by any registry): asks the server stand-in for the
// newest version (GET BASE/umeng/update) and compares it with the installed versionCode.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * forceUpdate reads the version JSON on a new thread and compares version_code (0 if absent) with
 * the installed versionCode. On the main thread it posts 0 when the server's is newer, 1
 * otherwise, or 3 on any exception, to whichever listener is set at delivery.
 */
public class UmengUpdateAgent {
    /** 在回调时读取，所以先 forceUpdate 后 setUpdateListener 也能收到 */
    private static volatile UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * 立即检查更新，结果在主线程交给回调：0 有新版本，1 已是最新，3 请求失败。
     */
    public static void forceUpdate(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                UpdateResponse response = null;
                try {
                    JSONObject json = new JSONObject(new Scanner(new URL(System.getProperty("kyfc.server",
                            "http://203.0.113.10") + "/umeng/update").openStream(), "UTF-8").useDelimiter("\\A").next());
                    response = new UpdateResponse(json);
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    status = json.optInt("version_code") > installed ? 0 : 1;
                } catch (Exception e) {
                    status = 3;
                }
                final int finalStatus = status;
                final UpdateResponse finalResponse = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (updateListener != null) {
                            updateListener.onUpdateReturned(finalStatus, finalResponse);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 显示新版本的版本号和更新说明；“立即更新”用浏览器打开安装包地址。
     */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
