package com.vellenia.ui.util;

import androidx.core.content.FileProvider;

/**
 * 文件 FileProvider. The app sets PROVIDERAUTHORITY_DUAL to the authority its manifest gives this
 * provider; PhotoUtil uses it when no authority is passed.
 */
public class SjtyFileProvider extends FileProvider {
    public static String PROVIDERAUTHORITY_DUAL;

    /**
     * PROVIDERAUTHORITY_DUAL 没有设置时抛出异常
     */
    public static void checkAuthor() {
        if (PROVIDERAUTHORITY_DUAL == null) {
            throw new RuntimeException("请在Application中设置SjtyFileProvider.PROVIDERAUTHORITY_DUAL");
        }
    }
}
