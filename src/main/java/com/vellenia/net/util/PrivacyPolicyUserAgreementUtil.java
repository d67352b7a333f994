/*
 * Stores agreement as the string "true" under one key; any other value, or none, reads as not
 * agreed, and nothing here clears it.
 */
package com.vellenia.net.util;

/**
 * 是否已同意用户服务协议和隐私政策, kept in SharedPreferencesUtil
 */
public class PrivacyPolicyUserAgreementUtil {
    private static final String KEY = "privacy_policy_user_agreement";

    public static boolean isAgreeed() {
        return "true".equals(SharedPreferencesUtil.getString(KEY));
    }

    public static void setAgreeed() {
        SharedPreferencesUtil.putString(KEY, "true");
    }
}
