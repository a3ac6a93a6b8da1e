/*
 * Inserts a comma before every third digit from the right, skipping a leading minus sign.
 */
package com.fenlatec.media.utils;

/**
 * 按千位逗号分隔的数字格式化器。
 */
public class ThousandsFormatter {

    private ThousandsFormatter() {
    }

    public static String addThousandsSeparators(String input) {
        StringBuilder builder = new StringBuilder(input);
        int start = input.startsWith("-") ? 1 : 0;
        int total = input.length() - start;
        int groups = total / 3;
        for (int i = 1; i <= groups; i++) {
            int offset = i * 3;
            if (offset >= total) {
                break;
            }
            // Inserting right to left keeps lower positions valid: "-1234567" becomes "-1234,567"
            // and then "-1,234,567".
            builder.insert(start + total - offset, ",");
        }
        return builder.toString();
    }
}
