/*
 * Links the generic ScrollListener to a LoadMoreHelper. The loading and has-more checks come from
 * the helper and its LoadMoreListener. Showing the loading row appends a message item to the
 * helper's list, and onLoadMore records the position and forwards the page counter to the
 * StateListener. On grids it also swaps in a span lookup that widens the item at the superclass's
 * loadMorePosition.
 */
package app.ui.recycler.holder;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.recycler.scroll.ScrollListener;

public class LoadMoreScrollListener extends ScrollListener {

    public final LoadMoreHelper helper;
    /**
     * Span count that LoadMoreSpanSizeLookup gives the load-more position; LoadMoreHelper passes
     * the same value as the threshold.
     */
    public final int position;

    public LoadMoreScrollListener(LoadMoreHelper helper, int threshold, int position) {
        super(threshold);
        this.helper = helper;
        this.position = position;

    }

    public static int getLoadMorePosition(LoadMoreScrollListener listener) {
        return listener.loadMorePosition;
    }

    @Override
    public boolean isLoading() {
        return LoadMoreHelper.isLoading(helper);
    }

    @Override
    public boolean hasMore() {
        if (LoadMoreHelper.getListener(helper) == null) {

            // Without a LoadMoreListener, the superclass's own answer is used.
            return super.hasMore();
        } else {
            return LoadMoreHelper.getListener(helper).hasMore();
        }
    }

    @Override
    public void showLoadingItem() {
        if (LoadMoreHelper.getRecyclerView(helper).getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager =
                    (GridLayoutManager) LoadMoreHelper.getRecyclerView(helper).getLayoutManager();
            // The current lookup is saved on the helper so removeLoadingItem can put it back.
            LoadMoreHelper.setSpanSizeLookup(helper, layoutManager.getSpanSizeLookup());
            layoutManager.setSpanSizeLookup(new LoadMoreSpanSizeLookup(this));
        }

        // Without a state listener or list, no row is added and the loading flag stays unchanged.
        if (LoadMoreHelper.getStateListener(helper) != null && helper.items != null) {
            LoadMoreHelper.setLoading(helper, true);
            // Starts with the no-network text, which the loading text replaces only when an active
            // network reports itself available.
            String message = "当前网络异常,请检查网络";
            if (LoadMoreHelper.isNetworkAvailable(LoadMoreHelper.getContext(helper))) {
                message = "正在加载，请稍候…";
            }
            ListItem loadMoreItem = new ListItem(ListItem.TYPE_LOADING, message);
            // Only the list changes here; no adapter notification is sent.
            helper.items.add(loadMoreItem);
        }
    }

    /**
     * 回调加载更多，并标记位置
     *
     * @param position
     */
    @Override
    public void onLoadMore(int position) {

        // Recorded first, so that removeLoadingItem later removes the item at this index.
        LoadMoreHelper.setLastPosition(helper, position);
        if (LoadMoreHelper.getStateListener(helper) != null) {
            LoadMoreHelper.getStateListener(helper)
                    .onLoadMore(LoadMoreHelper.getLoadMoreCount(helper), position);
        }
    }
}
