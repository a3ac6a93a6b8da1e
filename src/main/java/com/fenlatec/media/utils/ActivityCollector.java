package com.fenlatec.media.utils;

/**
 * Another name of ActivityStack2.
 */
public class ActivityCollector extends ActivityStack2 {
}
