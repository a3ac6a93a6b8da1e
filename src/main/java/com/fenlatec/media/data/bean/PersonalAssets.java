package com.fenlatec.media.data.bean;

/** The wallet: coins (icon), diamonds, withdrawable money and withdraw status. */
public class PersonalAssets {
    private int icon;
    private int diamond;
    private String money;
    private int status;

    public int getIcon() {
        return icon;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
