/*
 * Wraps XXPermissions requests with an optional explanation dialog and an in-memory record of
 * denied permission sets, choosing the behaviour from the device language and requestEverytime.
 * requiresPermissions grants at once, asks directly, asks after DialogPermissionUtil, or reports a
 * remembered denial without asking. requiresXXPermissions writes each denial into
 * deniedPermissionMap, and isDeniedPermission reads and refreshes it. The map is static and not
 * persisted, so it starts empty in each process.
 */
package com.vellenia.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellenia.util.dialog.DialogPermissionUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PermissionsUtil {
    /**
     * Any other value, false in any language or null in Chinese, leads to the remembered-denial
     * path in requiresPermissions and isDeniedPermission.
     */
    public static Boolean requestEverytime;//非中文时为空或true每次都申请；中文时为true每次都申请
    /**
     * Keyed by the joined permission names, so order matters; true means the set was denied, false
     * that it was later seen granted.
     */
    private static Map<String, Boolean> deniedPermissionMap = new HashMap<>();

    public static final void requiresPermissions(final Activity activity, String[] hjqPermissions, String dialogtxt,
                                                 final OnPermissionCallback callback) {
        String _key = getHjqPermissionsKey(hjqPermissions);
        if (XXPermissions.isGranted(activity, hjqPermissions)) {
            // Clearing the flag on a granted check means a later revoke in system settings asks
            // again instead of failing at once.
            deniedPermissionMap.put(_key, false);
            callback.onGranted(Arrays.asList(hjqPermissions), true);
        } else {
            if (!Locale.getDefault().getLanguage().equals("zh") &&//非中国
                    (requestEverytime == null || requestEverytime)) {//强制每次都弹出权限申请框
                requiresXXPermissions(activity, hjqPermissions, callback);
            } else if (Locale.getDefault().getLanguage().equals("zh") &&//中国
                    requestEverytime != null && requestEverytime) {//强制每次都弹出权限申请框
                // A null or blank dialogtxt asks straight away; otherwise the request runs from
                // the dialog's sure() callback.
                if (dialogtxt != null && !dialogtxt.trim().equals("")) {
                    DialogPermissionUtil.showPermissionDesc(activity, dialogtxt, new DialogPermissionUtil.IPerCallback() {
                        @Override
                        public void sure() {
                            requiresXXPermissions(activity, hjqPermissions, callback);
                        }
                    });
                } else {//没有提示内容，直接申请权限
                    requiresXXPermissions(activity, hjqPermissions, callback);
                }

            } else {
                // A set denied earlier is reported as denied with never=true and no system dialog,
                // until isDeniedPermission or a granted check clears the flag.
                if (deniedPermissionMap.containsKey(_key) && deniedPermissionMap.get(_key)) {//已经拒绝过了
                    callback.onDenied(Arrays.asList(hjqPermissions), true);
                } else {
                    if (dialogtxt != null && !dialogtxt.trim().equals("")) {
                        DialogPermissionUtil.showPermissionDesc(activity, dialogtxt, new DialogPermissionUtil.IPerCallback() {
                            @Override
                            public void sure() {
                                requiresXXPermissions(activity, hjqPermissions, callback);
                            }
                        });
                    } else {//没有提示内容，直接申请权限
                        requiresXXPermissions(activity, hjqPermissions, callback);
                    }
                }
            }
        }
    }

    /**
     * Any denial, partial or full, marks the whole requested set, so the next remembered-path call
     * skips the request; a partial grant marks nothing.
     */
    private static void requiresXXPermissions(Activity activity, String[] hjqPermissions, OnPermissionCallback callback) {
        XXPermissions.with(activity).permission(hjqPermissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.onGranted(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                setDeniedPermission(hjqPermissions);
                callback.onDenied(permissions, never);
            }
        });
    }

    /**
     * @return null 没有被拒绝过  true:拒绝过 并且还真的拒绝了
     */
    public static Boolean isDeniedPermission(Activity activity, String[] hjqPermissions) {
        String _key = getHjqPermissionsKey(hjqPermissions);
        if (!deniedPermissionMap.containsKey(_key)) {
            return null;
        }

        // Unboxing cannot fail here because every value stored is a plain true or false.
        boolean _denied = deniedPermissionMap.get(_key);
        if (!Locale.getDefault().getLanguage().equals("zh") &&//非中国
                (requestEverytime == null || requestEverytime)) {//强制每次都弹出权限申请框
            // In the ask-every-time modes the answer is the live state; a still-denied permission
            // sets the flag, but a full grant leaves an old true in place.
            boolean hasDenied = !XXPermissions.getDenied(activity, Arrays.asList(hjqPermissions)).isEmpty();
            if (hasDenied) {//仍有权限被拒绝
                setDeniedPermission(_key);
            }
            return hasDenied;
        }
        if (Locale.getDefault().getLanguage().equals("zh") &&//中国
                (requestEverytime != null && requestEverytime)) {//强制每次都弹出权限申请框
            boolean hasDenied = !XXPermissions.getDenied(activity, Arrays.asList(hjqPermissions)).isEmpty();
            if (hasDenied) {//仍有权限被拒绝
                setDeniedPermission(_key);
            }
            return hasDenied;
        }
        // On the remembered path a stored denial is cleared only when every permission is granted
        // now, e.g. after the user enabled them in settings.
        if (_denied) {//拒绝过
            if (XXPermissions.isGranted(activity, hjqPermissions))
            {
                //说明拒绝权限后，手动去授予权限了
                setDeniedPermissionFalse(_key);
                return false;
            }
            else {
                //说明拒绝权限后，没有手动授予权限
                return true;
            }
        } else {
            boolean hasDenied = !XXPermissions.getDenied(activity, Arrays.asList(hjqPermissions)).isEmpty();
            if (hasDenied) {//仍有权限被拒绝
                setDeniedPermission(_key);
            }
            return hasDenied;
        }
    }

    public static void setDeniedPermission(String[] hjqPermissions) {
        deniedPermissionMap.put(getHjqPermissionsKey(hjqPermissions), true);
    }

    private static void setDeniedPermission(String _key) {
        deniedPermissionMap.put(_key, true);
    }
    private static void setDeniedPermissionFalse(String _key) {
        deniedPermissionMap.put(_key, false);
    }

    /**
     * Example: {CAMERA, READ_EXTERNAL_STORAGE} gives the two full names joined with no separator;
     * null and an empty array give the same key.
     */
    private static String getHjqPermissionsKey(String[] hjqPermissions) {
        String _key = "";
        if (hjqPermissions != null && hjqPermissions.length != 0) {
            for (String s : hjqPermissions) {
                _key += s;
            }
        }
        return _key;
    }
}
