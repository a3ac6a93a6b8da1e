// Stand-in for ImmersionBar (com.gyf.barlibrary:barlibrary, not served): which system bars to hide.
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_SHOW_BAR
}
