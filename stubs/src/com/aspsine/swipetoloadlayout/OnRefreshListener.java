// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served): called when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
