/*
 * Writes info and error lines to Android's Log; a null message is logged as the text null.
 */
package com.cynotor.utils;

import android.util.Log;

/**
 * 日志工具，输出到 android.util.Log（null 内容也能输出）
 */
public class Logger {

    public static void logi(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
