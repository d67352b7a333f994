/*
 * Reads the app's versionName through the PackageManager of NetInterface's context, and handles a
 * lost login by calling the registered relogin hook and then opening the login screen as the only
 * task. Each method depends on NetInterface.getContext() being set first.
 */
package com.vellenia.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vellenia.net.NetInterface;

public class ContextUtil {

    /** 版本号, 如 V1.0.4 */
    public static String getAppVersion() {
        return "V" + getAppVersionPure();
    }

    /** 版本号, 如 1.0.4 (versionName) */
    public static String getAppVersionPure() {
        Context context = NetInterface.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives an empty name, so getAppVersion then returns just "V".
            return "";
        }
    }

    /**
     * 登录失效: 调用 IRelogin, 然后清空任务栈打开登录界面
     */
    public static void goRelogin() {
        NetInterface.IRelogin relogin = NetInterface.getRelogin();
        if (relogin != null) {
            relogin.relgoinBefor();
        }
        Class<? extends Activity> loginClazz = NetInterface.getLoginActityClazz();
        if (loginClazz != null) {
            Intent intent = new Intent(NetInterface.getContext(), loginClazz);
            // NEW_TASK lets the start work from a context that is not an Activity; CLEAR_TASK
            // removes every screen left in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NetInterface.getContext().startActivity(intent);
        }
    }
}
