package com.vellenia.net;

/**
 * 服务地址. The base address and the web-view address are the settings net_base_url and
 * net_web_view_url (res/values/net_settings.xml), read when asked for.
 */
public class LocationData {

    /** 产品状态 */
    protected final String PRODUCT_STATE_URL = getFront() + "product/state";
    /** 各类网页(协议,隐私政策,操作手册,关于我们,问题列表)的链接 */
    protected final String WEB_PAGE_URL = getFront() + "webPage/url";
    /** 上报使用日志 */
    protected final String APP_USE_LOG_ADD_URL = getFront() + "appUseLog/add";

    /**
     * Base address of the service, ending with "/". Responses from addresses under it carry the
     * status envelope.
     */
    public static String getFront() {
        return NetInterface.getContext().getString(R.string.net_base_url);
    }

    /**
     * Base address of the web pages, ending with "/".
     */
    public static String getWEB_VIEW_URL() {
        return NetInterface.getContext().getString(R.string.net_web_view_url);
    }
}
