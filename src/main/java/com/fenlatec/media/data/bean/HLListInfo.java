/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.fenlatec.media.data.bean;

public class HLListInfo{
}
