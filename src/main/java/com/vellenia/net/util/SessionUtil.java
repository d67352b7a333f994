package com.vellenia.net.util;

import java.util.List;

import okhttp3.Response;

/**
 * 登录的 session: the cookie kept from a response, sent with every request by OkhttpUtil.
 */
public class SessionUtil {
    private static final String KEY = "session_cookie";

    /** 保存返回的 Set-Cookie (name=value 部分) */
    public static void saveSession(Response response) {
        List<String> setCookies = response.headers("Set-Cookie");
        StringBuilder cookie = new StringBuilder();
        for (String setCookie : setCookies) {
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(setCookie.split(";")[0]);
        }
        if (cookie.length() > 0) {
            saveSession(cookie.toString());
        }
    }

    public static void saveSession(String cookie) {
        SharedPreferencesUtil.putString(KEY, cookie);
    }

    /** 没有 session 时返回 null */
    public static String getCookie() {
        return SharedPreferencesUtil.getString(KEY);
    }

    public static boolean hasCookie() {
        return !StrUtil.isBlank(getCookie());
    }
}
