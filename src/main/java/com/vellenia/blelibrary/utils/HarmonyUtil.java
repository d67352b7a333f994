package com.vellenia.blelibrary.utils;

/**
 * HarmonyOS detection.
 */
public class HarmonyUtil {

    /**
     * True on HarmonyOS 4.x: the brand that com.huawei.system.BuildEx reports is "harmony" and
     * hw_sc.build.platform.version starts with 4. False elsewhere.
     */
    public static boolean isHarmonyOs4() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            if (!"harmony".equalsIgnoreCase(String.valueOf(brand))) {
                return false;
            }
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String version = (String) properties.getMethod("get", String.class).invoke(null, "hw_sc.build.platform.version");
            return version != null && version.startsWith("4");
        } catch (Exception e) {
            return false;
        }
    }
}
