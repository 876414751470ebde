package com.cynotor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.cynotor.R;

/**
 * 常用工具：网络状态、字符串判断、提示、拨号、货单状态文字
 */
public class Util {

    private static final String LOGTAG = "Util";

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 非 null、去掉空白后非空、且不是 "null" 文本（由 ""+null 拼出的值）时为有效字符串
     */
    public static boolean isValidStr(String str) {
        if (str == null) {
            return false;
        }
        String tmp = str.trim();
        return tmp.length() > 0 && !"null".equalsIgnoreCase(tmp);
    }

    public static void hint(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void hint(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拨打电话：有 CALL_PHONE 权限时直接呼出，否则打开拨号界面并填好号码
     */
    public static void call(Context context, String phone) {
        if (context == null) {
            return;
        }
        if (!isValidStr(phone)) {
            hint(context, R.string.core_no_phone);
            return;
        }
        boolean canCall = context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.loge(LOGTAG, "no activity for " + intent.getAction());
            hint(context, R.string.core_no_dialer);
        } catch (SecurityException e) {
            Logger.loge(LOGTAG, "call refused: " + e.getMessage());
            hint(context, R.string.core_no_dialer);
        }
    }

    /**
     * 货单状态（Constants.CARGO_STATUS_*，文本形式）转成显示文字
     */
    public static String transCargoStatusToStr(String status) {
        int value;
        try {
            value = Integer.parseInt(status.trim());
        } catch (Exception e) {
            return "未知状态";
        }
        switch (value) {
            case Constants.CARGO_STATUS_NOT_SEND:
                return "待装货";
            case Constants.CARGO_STATUS_HAS_SEND:
                return "已装货";
            case Constants.CARGO_STATUS_SURE_LOAD:
                return "运输中";
            case Constants.CARGO_STATUS_REC:
                return "已送达，待付款";
            case Constants.CARGO_STATUS_PAY:
                return "已付款";
            case Constants.CARGO_STATUS_OWNER_COMMENT:
                return "货主已评价";
            case Constants.CARGO_STATUS_DRIVER_COMMENT:
                return "司机已评价";
            case Constants.CARGO_STATUS_ALL_COMMENT:
                return "双方已评价";
            case Constants.CARGO_STATUS_ALL_HAS_ACCOUNT:
                return "已结算";
            default:
                return "未知状态";
        }
    }
}
