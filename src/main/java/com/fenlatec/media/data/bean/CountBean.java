/*
 * Carries a single count value, read-only from outside through getCount.
 */
package com.fenlatec.media.data.bean;

public class CountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
