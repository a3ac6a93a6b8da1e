/*
 * Thin string helpers: count formatting is passed to TextFormatUtils.formatCount, and isUrl checks
 * for an http or https prefix.
 */
package com.fenlatec.media.utils;

import android.text.TextUtils;

/**
 * 字符串工具；计数格式同 TextFormatUtils.formatCount（一万起以“万”为单位）
 */
public class StringUtils {

    public static String formatCount(int count) {
        return TextFormatUtils.formatCount(count);
    }

    public static String formatCountWan(int count) {
        return TextFormatUtils.formatCount(count);
    }

    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
