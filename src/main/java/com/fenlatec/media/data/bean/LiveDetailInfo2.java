/*
 * Empty bean class with no fields or methods.
 */
package com.fenlatec.media.data.bean;

public class LiveDetailInfo2 {
}
