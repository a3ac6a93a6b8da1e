/*
 * Holds 100 as the maximum percentage value shared by implementers.
 */
package com.fenlatec.media.callback;

public interface PlayerConstants {
    int PERCENT_MAX = 100;
}
