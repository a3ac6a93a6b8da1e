// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served): the header's hook, called when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
