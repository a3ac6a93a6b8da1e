/*
 * MD5 hex helpers, plus a signing routine that hashes a sorted query string built from a parameter
 * map.
 */
package com.fenlatec.media.utils;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * MD5加密算法
 */
public class Md5Utils {

    private Md5Utils() {

    }

    /**
     * Each digest byte becomes two lowercase hex characters, high nibble first, so byte 0xA7 gives
     * "a7" and the result is 32 characters. Any exception returns null.
     */
    public static final String md5Hex(byte[] src) {
        char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src);
            byte[] md5Out = md5.digest();
            int length = md5Out.length;
            char[] out = new char[length * 2];
            for (int i = 0, pos = 0; i < length; i++) {
                out[pos++] = HEX[0xf & (md5Out[i] >>> 4)];
                out[pos++] = HEX[0xf & md5Out[i]];
            }
            result = new String(out);
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public static final String md5Hex(String src) {
        // Encodes with the platform default charset.
        return md5Hex(src.getBytes());
    }

    /**
     * Keys are sorted with case-sensitive compareTo and joined as key=value&. The trailing & is
     * dropped, a fixed suffix string is appended, and the result is hashed. For example, {b=2,
     * a=1} hashes "a=1&b=2" plus the suffix. An empty map throws, because substring gets −1.
     */
    public static String signParams(Map<String, String> signParams) {
        String[] keys = signParams.keySet().toArray(new String[]{});

        Arrays.sort(keys, new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        StringBuilder queryString = new StringBuilder();


        for (String key : keys) {
            queryString.append(key).append("=").append(signParams.get(key)).append("&");
        }
        queryString = new StringBuilder(queryString.substring(0, queryString.length() - 1) + "YOUR_SIGN_KEY");
        return Md5Utils.md5Hex(queryString.toString().getBytes());
    }
}
