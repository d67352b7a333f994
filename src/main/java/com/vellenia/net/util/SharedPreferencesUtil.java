/*
 * Wraps one private SharedPreferences file, fetched again from NetInterface's context on each
 * call, and stores only strings.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellenia.net.NetInterface;

/**
 * 本地保存的键值 (the net library's SharedPreferences file)
 */
public class SharedPreferencesUtil {
    private static final String NAME = "net_library";

    private static SharedPreferences getSp() {
        return NetInterface.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 没有保存时返回 null */
    public static String getString(String key) {
        return getSp().getString(key, null);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns, at the cost of
        // blocking the calling thread.
        getSp().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).commit();
    }
}
