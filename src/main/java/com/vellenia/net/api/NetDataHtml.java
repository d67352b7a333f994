/*
 * Each public getter asks the server for one web page address by calling getWebUrl with a
 * SjtyWebView type; getWebUrl sends productId, webType and an optional param as a GET to
 * WEB_PAGE_URL through getDual. Only getWebTips builds its address locally, with no request.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.LocationData;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.ui.SjtyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页链接的http请求, data 为网页地址. webType 与 SjtyWebView 的 WEB_TYPE_* 相同.
 */
public class NetDataHtml extends NetData {

    /** 用户协议 */
    public void getProtocol(AbsRequestBack<JsonElement> requestBack) {
        getWebUrl(SjtyWebView.WEB_TYPE_AGREEMENT, null, requestBack);
    }

    /** 隐私政策 */
    public void getPrivacyPolicy(AbsRequestBack<JsonElement> requestBack) {
        getWebUrl(SjtyWebView.WEB_TYPE_PRIVACY_POLICY, null, requestBack);
    }

    /** 操作手册 */
    public void getProcedures(String param, AbsRequestBack<JsonElement> requestBack) {
        getWebUrl(SjtyWebView.WEB_TYPE_OPERATING_MANUAL, param, requestBack);
    }

    /** 关于我们 */
    public void getAboutUs(AbsRequestBack<JsonElement> requestBack) {
        getWebUrl(SjtyWebView.WEB_TYPE_ABOUT_US, null, requestBack);
    }

    /** 问题列表 */
    public void getQA(String param, AbsRequestBack<JsonElement> requestBack) {
        getWebUrl(SjtyWebView.WEB_TYPE_QA, param, requestBack);
    }

    /** 小贴士: 网页地址固定,不用请求 */
    public static String getWebTips() {
        // For product id "p1" this gives the web-view base followed by "tips.html?productId=p1".
        return LocationData.getWEB_VIEW_URL() + "tips.html?productId=" + NetInterface.getProductId();
    }

    private void getWebUrl(int webType, String param, AbsRequestBack<JsonElement> requestBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", NetInterface.getProductId());
        // The type goes out as its decimal text.
        map.put("webType", String.valueOf(webType));
        // Without a param only productId and webType are sent.
        if (param != null) {
            map.put("param", param);
        }
        getDual(WEB_PAGE_URL, map, null, requestBack);
    }
}
