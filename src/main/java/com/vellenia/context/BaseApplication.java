package com.vellenia.context;

import android.app.Activity;
import android.app.Application;

import com.vellenia.net.NetInterface;

/**
 * Application 基类: onCreate starts the net library with what the app gives below.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetInterface.init(this, getProductId(), getLoginActivity(), getRelogin());
    }

    /** 后台配置的产品 id */
    protected abstract String getProductId();

    /** 登录界面, 登录失效时打开 */
    protected abstract Class<? extends Activity> getLoginActivity();

    /** 登录失效时在打开登录界面之前调用 */
    protected abstract NetInterface.IRelogin getRelogin();
}
