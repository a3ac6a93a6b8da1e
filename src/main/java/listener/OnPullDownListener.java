package listener;

/**
 * Told by PullDownView when the list is pulled down to refresh or scrolled to its end.
 */
public interface OnPullDownListener {
    void onRefresh();

    void onLoadMore();
}
