/*
 * Sends one usage log record to the server as JSON, reporting through the given callback.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.AppUsedLog;

/**
 * 使用日志的http请求
 */
public class NetDataAppUseLog extends NetData {

    /**
     * 上报一条使用日志 (JSON), 需要登录的 session
     */
    public void add(AppUsedLog bean, AbsRequestBack<JsonElement> requestBack) {
        postJsonDual(APP_USE_LOG_ADD_URL, bean, null, requestBack);
    }
}
