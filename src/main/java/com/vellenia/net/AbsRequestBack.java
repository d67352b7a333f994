/*
 * Default handling for one request's outcome: failures optionally show a toast, a relogin can open
 * the login screen, and both then call requestFailAlway; subclasses override requestSuccessBack
 * and, if needed, requestFailAlway. An override of requestErrorBack or requestReLoginBack that
 * skips super also skips the toast and requestFailAlway.
 */
package com.vellenia.net;

import android.widget.Toast;

import com.vellenia.net.util.ContextUtil;

/**
 * 请求回调. Every failure (error, relogin) ends in requestFailAlway.
 *
 * @param <T> 成功返回的数据类型
 */
public abstract class AbsRequestBack<T> {
    /** 失败时是否提示 */
    private boolean showToast = true;
    /** 401 时是否跳转到登录界面 */
    private boolean goRelogin = true;

    public AbsRequestBack() {
    }

    public AbsRequestBack(boolean showToast) {
        this.showToast = showToast;
    }

    public AbsRequestBack(boolean showToast, boolean goRelogin) {
        this.showToast = showToast;
        this.goRelogin = goRelogin;
    }

    /** 成功 */
    public void requestSuccessBack(T rData) {
    }

    /** 网络或服务器错误 */
    public void requestErrorBack(String errMsg) {
        toast(errMsg);
        requestFailAlway(errMsg);
    }

    /** 登录失效 */
    public void requestReLoginBack() {
        // The same text is used for the toast and handed to requestFailAlway.
        String msg = NetInterface.getContext().getString(R.string.net_relogin);
        toast(msg);
        if (goRelogin) {
            // Opens the login screen before requestFailAlway runs.
            ContextUtil.goRelogin();
        }
        requestFailAlway(msg);
    }

    /** 所有失败都会调用 */
    public void requestFailAlway(String errMsg) {
    }

    private void toast(String msg) {
        if (showToast) {
            // Uses the context NetInterface keeps, not an activity.
            Toast.makeText(NetInterface.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
