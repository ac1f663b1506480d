/*
 * Calls onLoadMore when a grid RecyclerView stops scrolling with the last adapter item visible
 * after a downward scroll. onScrolled records the direction of each step, and onScrollStateChanged
 * reads it once scrolling is idle.
 */
package app.ui.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridLoadMoreListener extends RecyclerView.OnScrollListener {

    public int previousTotal;
    public boolean loading = false;
    public int visibleThreshold;
    public RecyclerView.LayoutManager scrollHelper;
    public boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Throws ClassCastException unless a GridLayoutManager is set, and needs an adapter to be
        // attached.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int childCount = recyclerView.getChildCount();
        //先松手后再加载
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && childCount > 0 && scrollingDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0, such as a layout pass, also resets the flag, so an upward or zero step last
        // blocks loading.
        if (dy > 0) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled to the end of the
     * remaining items.
     */
    public abstract void onLoadMore();
}
