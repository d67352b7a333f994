package com.vellenia.blelibrary.utils;

import android.content.Context;
import android.os.Build;

import com.hjq.permissions.XXPermissions;

/**
 * The runtime permissions BLE needs, as IBleCheck checks them.
 */
public class PermissionBleUtil {

    /**
     * Android 12 (31) and up: scan, connect and advertise. Below: coarse and fine location.
     */
    public static String[] getBlePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"};
        }
        return new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    }

    public static boolean isGranted(Context context) {
        return XXPermissions.isGranted(context, getBlePermissions());
    }
}
