package com.fenlatec.media.data.bean;

/** How many accounts hold the phone number: 0 free, 1 registered. */
public class CheckUserReg {
    private int count;

    public int getCount() {
        return count;
    }
}
