package com.fenlatec.media.image;

/**
 * Image display options: the placeholder shown while loading and the image shown on error
 * (0 = none).
 */
public class BlurTransformation {

    private int placeholderResId;
    private int errorResId;

    public BlurTransformation() {
    }

    public BlurTransformation(int placeholderResId, int errorResId) {
        this.placeholderResId = placeholderResId;
        this.errorResId = errorResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }
}
