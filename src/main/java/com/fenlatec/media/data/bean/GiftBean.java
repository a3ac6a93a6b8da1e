/*
 * Holds a gift's image id, image URL string, integer price and a checked flag, with plain
 * accessors; getGiftImg and setGiftImg read and write mGiftImgUrl.
 */
package com.fenlatec.media.data.bean;

public class GiftBean {

    private int mGiftImgId;
    private String mGiftImgUrl;
    private int mGiftPrice;
    private boolean isChecked;

    public int getmGiftImgId() {
        return mGiftImgId;
    }

    public void setmGiftImgId(int mGiftImgId) {
        this.mGiftImgId = mGiftImgId;
    }

    public String getGiftImg() {
        return mGiftImgUrl;
    }

    public void setGiftImg(String giftImg) {
        this.mGiftImgUrl = giftImg;
    }

    public int getGiftPrice() {
        return mGiftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.mGiftPrice = giftPrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the same flag as isChecked, so either getter can be used.
     */
    public boolean getChecked() {
        return isChecked;
    }
}
