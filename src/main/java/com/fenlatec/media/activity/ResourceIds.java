package com.fenlatec.media.activity;

/**
 * Resource holder that DisplayGiftView reads its styleable from; the same arrays as {@link AppAttrs}.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        public static final int[] screen_orientation = AppAttrs.Styleable.screen_orientation;

        private Styleable() {
        }
    }
}
