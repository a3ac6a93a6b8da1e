// Stand-in for AutoLayout (com.zhy:autolayout, not served): the scaling read from a view's
// layout attributes. Off a device nothing is scaled, so it holds nothing.
package com.zhy.autolayout;

public class AutoLayoutInfo {
}
