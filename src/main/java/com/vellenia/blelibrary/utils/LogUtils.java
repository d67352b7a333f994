package com.vellenia.blelibrary.utils;

import android.util.Log;

import com.vellenia.blelibrary.core.BleManager2;

/**
 * Debug log, written only while BleManager2.isDebug is on.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        if (BleManager2.isDebug) {
            Log.d(tag, msg);
        }
    }
}
