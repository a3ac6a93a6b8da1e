/*
 * Integer codes for the play mode kept in LivePlayConfig; the values 1, 2 and 4 are distinct
 * powers of two.
 */
package com.quavelio.livestream.liveplay;

public class LivePlayMode {

    /**
     * 仅拉流
     */
    public static final int MODE_PLAY = 1;
    /**
     * 仅推流
     */
    public static final int MODE_RECORD = 2;
    /**
     * 连麦模式
     */
    public static final int MODE_RECORD_PLAY = 4;
}
