/*
 * Calls onLoadMore when a linear RecyclerView stops scrolling with the last adapter item visible
 * and the latest scroll step was downward. onScrolled stores the direction, and
 * onScrollStateChanged checks the other conditions once the list is idle.
 */
package app.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinearLoadMoreListener extends RecyclerView.OnScrollListener {

    public int previousTotal;
    public boolean loading = false;
    public int visibleThreshold;
    public RecyclerView.LayoutManager scrollHelper;
    public boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Throws ClassCastException unless a LinearLayoutManager is set, and needs an adapter to
        // be attached.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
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
        // Any step with dy of 0 or less clears the flag, so the direction always follows the
        // latest onScrolled call.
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
