package com.vellenia.ui.util;

import android.content.Context;

/**
 * 按名称取资源 id
 */
public class CPResourceUtil {

    /** mipmap 的 id, 没有时为 0 */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
