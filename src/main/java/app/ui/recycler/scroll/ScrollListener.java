/*
 * Starts paging from RecyclerView scroll events. Each onScrolled call first checks the adapter,
 * the layout manager and the subclass's isLoading and hasMore. It then compares the last visible
 * position plus threshold with the item count, and near the end records the count as
 * loadMorePosition, calls showLoadingItem and then onLoadMore. Subclasses must make isLoading true
 * from then until the page arrives, or every further scroll event starts another load.
 */
package app.ui.recycler.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for paged lists: when the last visible row comes within the threshold of the
 * list end while no load is running and more pages exist, it shows the loading row at the end and
 * asks for the next page with that row's position.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    public final int threshold;

    /**
     * Position of the loading row, which is the item count at the moment loading starts.
     */
    public int loadMorePosition = -1;

    public ScrollListener(int threshold) {
        this.threshold = threshold;
    }

    public abstract boolean isLoading();

    public boolean hasMore() {
        return true;
    }

    public abstract void showLoadingItem();

    public abstract void onLoadMore(int position);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || layoutManager == null || isLoading() || !hasMore()) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Example: 20 items, threshold 3. A last visible 16 gives 19, below 20, so nothing
        // happens; 17 gives 20 and loading starts. An empty list never loads.
        if (itemCount == 0 || lastVisiblePosition(layoutManager) + threshold < itemCount) {
            return;
        }
        loadMorePosition = itemCount;
        showLoadingItem();
        onLoadMore(loadMorePosition);
    }

    /**
     * Linear managers, including GridLayoutManager, give the last visible item. Staggered grids
     * give the highest last visible position across spans, or -1 if there is none. Any other
     * manager counts its last item as visible, so loading starts on the first check.
     */
    private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return layoutManager.getItemCount() - 1;
    }
}
