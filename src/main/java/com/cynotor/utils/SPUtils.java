/*
 * Reads and writes typed values in one app-private SharedPreferences file chosen by name. Saves
 * use apply, which updates the in-memory copy at once and writes to disk in the background.
 */
package com.cynotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以名字区分的 SharedPreferences 读写。未保存过的键：字符串为 ""，整数为 0，布尔为 false。
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        // Instances built with the same name share one file.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBool(String key) {
        return sp.getBoolean(key, false);
    }

    public void saveBool(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
