/*
 * Static helpers for screens: a network check, string validity, toasts, the dial screen and cargo
 * status text. The string toast skips blank messages by way of isValidStr.
 */
package com.cynotor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * 常用工具：网络状态、字符串判断、提示、拨号、货单状态文字
 */
public class Util {

    /** 货单状态 Constants.CARGO_STATUS_* (0..8) 的显示文字 */
    private static final String[] CARGO_STATUS = {"待装货", "已装货", "运输中", "已送达，待付款", "已付款",
            "货主已评价", "司机已评价", "双方已评价", "已结算"};

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetWorkConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and the next line treats
        // that as not connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 非 null、去掉空白后非空、且不是 "null" 文本（由 ""+null 拼出的值）时为有效字符串
     */
    public static boolean isValidStr(String str) {
        // For example " Null " trims to Null and is rejected, as are null and whitespace-only
        // strings.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static void hint(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 空的提示（如服务端没有返回消息）不显示
     */
    public static void hint(Context context, String msg) {
        if (isValidStr(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 货单状态（文本形式）转成显示文字
     */
    public static String transCargoStatusToStr(String status) {
        try {
            // " 3 " trims to 3 and gives the fourth label. Null, non-numeric text, negative
            // numbers and numbers above 8 throw and fall through to the unknown text.
            return CARGO_STATUS[Integer.parseInt(status.trim())];
        } catch (RuntimeException e) {
            return "未知状态";
        }
    }
}
