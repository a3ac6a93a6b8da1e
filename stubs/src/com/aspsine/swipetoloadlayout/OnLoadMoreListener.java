// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout, not served): called when a load-more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
