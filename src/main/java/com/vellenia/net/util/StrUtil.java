/*
 * Static string helpers: null and blank checks, regex validation, UTF-8 URL encoding, MD5 hex
 * digests, and JSON conversion through the Gson instance ReBean supplies. isEmail and
 * isCNMobilePhone both delegate to matcher, which returns false for null input.
 */
package com.vellenia.net.util;

import android.util.Log;

import com.vellenia.net.bean.ReBean;

import java.io.Serializable;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Pattern;

public class StrUtil {

    public static boolean isEmpty(CharSequence str) {
        Log.v("DESC", "判断null 或者 长度为0");
        return str==null || str.length()==0;
    }

    public static boolean isBlank(CharSequence str) {
        Log.v("DESC", "判断为空或者全部为空白字符");
        int strLen;
        // Null or zero length counts as blank; otherwise it is blank only if every char is
        // whitespace, e.g. "  \t" is blank and " a" is not.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if(!Character.isWhitespace(str.charAt(i))){
                return false;
            }
        }
        return true;
    }


    public static boolean isEmail(String str){
        Log.v("DESC", "邮箱格式");
        if(str==null || "".equals(str)){
            return false;
        }
        // The part before @ starts and ends alphanumeric with at least two alphanumerics, and any
        // '-', '|' or '.' stands alone between them; the domain needs at least one dot and ends in
        // a label of two or more letters.
        String RULE_EMAIL = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return matcher(RULE_EMAIL,str);
    }

    public static boolean isCNMobilePhone(String phone){
        Log.v("DESC", "中国手机号码格式");
        // Eleven digits: a 1, then 3 to 9, then nine more; e.g. 13800000000 matches and
        // 12800000000 does not.
        final String RULE_CN_PHONE = "^1[3-9]\\d{9}$";
        return matcher(RULE_CN_PHONE, phone);
    }

    public static boolean matcher(String regular, String str){
        Log.v("DESC", "正则校验");
        if(str==null){
            return false;
        }
        // matches() needs the whole string to fit the pattern, not just a substring; the pattern
        // is compiled again on every call.
        if(Pattern.compile(regular).matcher(str).matches()){
            return true;
        }

        return false;
    }


    /**
     * URL编码（utf-8）
     */
    public static String urlEnodeUTF8(String str) {
        // If encoding throws, the input is returned unchanged.
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    @Deprecated
    public static String md5Pwd(String pwd) {
        return md5(pwd);
    }
    public static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // A null str throws here, is caught below, and the method returns an empty string.
            md5.update(str.getBytes("UTF-8"));

            byte[] m = md5.digest();

            StringBuilder res = new StringBuilder();

            for (byte b : m) {
                // %02X gives two uppercase hex digits per byte, so the 16-byte digest becomes 32
                // characters.
                res.append(String.format("%02X", b));
            }

            return res.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * googleGson 构造器
     * @param obj 对象
     * @return  字符串
     */
    public static String objToStr(Serializable obj) {
        // Uses the same ReBean Gson instance that strToObj reads with.
        return ReBean.getDateGson().toJson(obj);
    }

    /**
     * googleGson 构造器
     * @param str   字符串
     * @param clazz 对象.class
     * @param <T> 对象类型
     * @return  对象
     */
    public static <T> T strToObj(String str, Class<T> clazz) {
        return ReBean.getDateGson().fromJson(str, clazz);
    }
}
