package app.ui.recycler.scroll;

/**
 * Receives the load-more request: the page counter and the list position of the loading row.
 */
public interface StateListener {
    void onLoadMore(int loadMoreCount, int position);
}
