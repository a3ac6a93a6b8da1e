// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served): the footer's hook, called when a load-more starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
