/*
 * Each overload returns a new array of newLength elements holding the first originalLength
 * elements of the source, with the rest left at the type's default (null, 0, zero char or false).
 */
package com.fenlatec.media.utils;

public class ArrayUtils {
    public static String[] copyOf(String[] strings, int originalLength, int newLength) {
        String[] copy = new String[newLength];
        // A zero or negative originalLength skips the copy and yields an all-default array.
        if (originalLength > 0) {
            System.arraycopy(strings, 0, copy, 0, originalLength);
        }
        return copy;
    }

    public static int[] copyOf(int[] ints, int originalLength, int newLength) {
        int[] copy = new int[newLength];
        // E.g. copyOf({1,2,3}, 3, 5) gives {1,2,3,0,0}; an originalLength longer than the source
        // or than newLength makes arraycopy throw IndexOutOfBoundsException.
        if (originalLength > 0) {
            System.arraycopy(ints, 0, copy, 0, originalLength);
        }
        return copy;
    }

    public static char[] copyOf(char[] chars, int originalLength, int newLength) {
        char[] copy = new char[newLength];
        if (originalLength > 0) {
            System.arraycopy(chars, 0, copy, 0, originalLength);
        }
        return copy;
    }

    public static byte[] copyOf(byte[] bytes, int originalLength, int newLength) {
        byte[] copy = new byte[newLength];
        if (originalLength > 0) {
            System.arraycopy(bytes, 0, copy, 0, originalLength);
        }
        return copy;
    }

    public static boolean[] copyOf(boolean[] booleans, int originalLength, int newLength) {
        boolean[] copy = new boolean[newLength];
        if (originalLength > 0) {
            System.arraycopy(booleans, 0, copy, 0, originalLength);
        }
        return copy;
    }
}
