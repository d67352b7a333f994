package com.vellenia.net.util;

/**
 * 登录的 session: the cookie the login keeps, sent with every request by OkhttpUtil.
 */
public class SessionUtil {
    private static final String KEY = "session_cookie";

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
