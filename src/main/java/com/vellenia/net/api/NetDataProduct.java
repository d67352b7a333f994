/*
 * Asks the server whether the configured product is usable, reporting through the given callback.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品模块的http请求
 */
public class NetDataProduct extends NetData {

    /**
     * 产品状态, data 为 true 表示可用, false 表示已禁用
     */
    public void checkState(AbsRequestBack<JsonElement> requestBack) {
        // The only parameter is the product id NetInterface was started with.
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", NetInterface.getProductId());
        getDual(PRODUCT_STATE_URL, map, null, requestBack);
    }
}
