package com.fenlatec.media.utils;

/**
 * Another name of DisplayUtils.
 */
public class DensityUtils extends DisplayUtils {
}
