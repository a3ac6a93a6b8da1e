/*
 * Read-only wrapper for a single int named bool; this class fixes no meaning for its values.
 */
package com.fenlatec.media.data.bean;

public class UserSetPricePermissionBean {
    private int bool;

    public int getBool() {
        return bool;
    }
}
