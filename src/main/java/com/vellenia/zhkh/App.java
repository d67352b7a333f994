/*
 * Application subclass that, on start, stores itself in the static app field, turns off cyclic
 * scrolling for every wheel picker opened through DialogUtil, calls ThreadPool.init with 1 and
 * sets the file provider authority. It also gives the base application its product id,
 * StartActivity as the login screen and a relogin hook.
 */
package com.vellenia.zhkh;

import android.app.Activity;
import android.util.Log;

import com.vellenia.context.BaseApplication;
import com.vellenia.net.NetInterface;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.ui.dialog.DialogUtil;
import com.vellenia.ui.util.SjtyFileProvider;
import com.vellenia.zhkh.activity.StartActivity;

public class App extends BaseApplication {
    public static App app;
    private static final String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        // app is assigned before the other setup steps, so App.app refers to this instance from
        // here on.
        app = this;

        Log.e(TAG, "onCreate: 设置整个项目滚动选项都不循环" );
        DialogUtil.setWheelPickerCyclic(false);

        ThreadPool.init(1);
        SjtyFileProvider.PROVIDERAUTHORITY_DUAL = "com.vellenia.zhkh.fileprovider";
    }

    @Override
    protected String getProductId() {
        return "YOUR_PRODUCT_ID";
    }

    /**
     * 获取登录的Activity
     */
    @Override
    protected Class<? extends Activity> getLoginActivity() {
        return StartActivity.class;
    }


    @Override
    protected NetInterface.IRelogin getRelogin() {
        // The hook's relgoinBefor body is empty, so nothing runs before a relogin.
        return new NetInterface.IRelogin() {
            @Override
            public void relgoinBefor() {

            }
        };
    }

}
