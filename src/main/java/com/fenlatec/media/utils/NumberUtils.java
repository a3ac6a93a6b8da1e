/*
 * isNumeric accepts only the digits 0–9, and also accepts the empty string. toLong and toInt map
 * null or empty input to 0 and otherwise parse, throwing NumberFormatException on other text or on
 * overflow.
 */
package com.fenlatec.media.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 数字转换相关工具类
 */

public class NumberUtils {

    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static long toLong(String str) {
        return str == null || TextUtils.isEmpty(str) ? 0 : Long.parseLong(str);
    }

    public static int toInt(String str) {
        return str == null || TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
    }
}
