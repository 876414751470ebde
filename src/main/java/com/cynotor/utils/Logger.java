package com.cynotor.utils;

import android.util.Log;

/**
 * 日志工具，统一输出到 android.util.Log。空的 tag 或内容也能输出，不会抛异常。
 */
public class Logger {

    private static final String DEFAULT_TAG = "kyfc";

    public static void logi(String tag, String msg) {
        Log.i(safeTag(tag), safeMsg(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(safeTag(tag), safeMsg(msg));
    }

    private static String safeTag(String tag) {
        return (tag == null || tag.length() == 0) ? DEFAULT_TAG : tag;
    }

    // Log 不接受 null 内容
    private static String safeMsg(String msg) {
        return msg == null ? "null" : msg;
    }
}
