package com.vellenia.net.okHttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkhttpUtil 的回调. The response is read on OkHttp's thread; onFailure and onResponse are then
 * called on the main thread.
 *
 * @param <T> onResponse 得到的数据类型
 */
public abstract class CallBackUtil<T> {

    /** 请求失败或返回的数据不能解析 */
    public abstract void onFailure(Call call, Exception e);

    /** 请求成功 (主线程) */
    public abstract void onResponse(T response);

    /** 在 OkHttp 的线程中读取返回的数据 */
    abstract T onParseResponse(Call call, Response response) throws IOException;

    void onError(final Call call, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (Exception e) {
            onError(call, e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    /**
     * 返回 JSON 对象
     */
    public static abstract class CallBackJsonOnject extends CallBackUtil<JsonObject> {
        @Override
        JsonObject onParseResponse(Call call, Response response) throws IOException {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
