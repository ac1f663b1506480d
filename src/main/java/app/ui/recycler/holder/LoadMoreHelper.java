/*
 * Adds paging to a RecyclerView. attachLoadMoreListener replaces every scroll listener with a
 * LoadMoreScrollListener whose threshold is the grid's span count, or 1 otherwise. When that
 * listener fires, it appends a loading row to the shared list, marks the helper as loading and
 * reports the page counter and position to the StateListener. Once the page is handled, callers
 * post RemoveLoadingTask, which clears loading, removes the row and advances the counter, or
 * ResetLoadingTask, which does the same without advancing. The listener and tasks reach the
 * helper's fields through its static accessors.
 */
package app.ui.recycler.holder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.recycler.adapter.ContentListAdapter;
import app.ui.recycler.scroll.LoadMoreListener;
import app.ui.recycler.scroll.StateListener;

import java.util.List;

/**
 * 处理列表加载更多功能
 */

public class LoadMoreHelper {

    public RecyclerView recyclerView;

    public Context context;

    public boolean enabled = true;//加载更多是否可用

    public StateListener stateListener;

    /**
     * Must be the list the adapter shows, since the loading row is added to and removed from it
     * here and the adapter is notified by the same index.
     */
    public List<ListItem> items;

    public LoadMoreListener listener;

    /**
     * Volatile so a write from any thread is seen by the scroll listener's isLoading check.
     */
    public volatile boolean loading;

    public ContentListAdapter adapter;

    /**
     * Page counter passed to StateListener.onLoadMore; it starts at initialLoadingIndex and is
     * reset to it on every attach.
     */
    public int loadMoreCount;

    public int initialLoadingIndex = 1;//初始index ,后续传递给加载更多数据回调

    /**
     * The span lookup that was in effect before the loading row's lookup was installed, put back
     * when the row is removed.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Position last reported to onLoadMore; removeLoadingItem deletes the item at this index.
     */
    public int lastPosition;

    public static LoadMoreHelper create(Context context,
                                        RecyclerView target,
                                        StateListener stateListener,
                                        List<ListItem> items,
                                        ContentListAdapter adapter) {
        if (target == null) {
            // A null target throws an Error subclass, which catch blocks for Exception do not
            // catch.
            throw new IllegalAccessError("can't create a loadMoreHelper by null target!");
        }
        return new LoadMoreHelper(context, target, stateListener, items, adapter);
    }

    public LoadMoreHelper(Context context, RecyclerView recyclerView, StateListener stateListener,
                          List<ListItem> items, ContentListAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.stateListener = stateListener;
        this.items = items;
        this.adapter = adapter;
        // Uses the default of 1 here; a value set later with setInitialLoadingIndex applies only
        // at the next attach.
        this.loadMoreCount = initialLoadingIndex;
    }

    public static LoadMoreListener getListener(LoadMoreHelper helper) {
        return helper.listener;
    }

    public static boolean isLoading(LoadMoreHelper helper) {
        return helper.loading;
    }

    public static RecyclerView getRecyclerView(LoadMoreHelper helper) {
        return helper.recyclerView;
    }

    public static StateListener getStateListener(LoadMoreHelper helper) {
        return helper.stateListener;
    }

    public static Context getContext(LoadMoreHelper helper) {
        return helper.context;
    }

    public static int getLoadMoreCount(LoadMoreHelper helper) {
        return helper.loadMoreCount;
    }

    /**
     * 返回当前加载次数后自增
     */
    public static int nextLoadMoreCount(LoadMoreHelper helper) {
        // Post-increment: returns the count of the page just handled, e.g. 1, and leaves 2 for the
        // next request.
        return helper.loadMoreCount++;
    }

    public static void removeLoadingItemFrom(LoadMoreHelper helper) {
        helper.removeLoadingItem();
    }

    public static boolean setLoading(LoadMoreHelper helper, boolean loading) {
        helper.loading = loading;
        return loading;
    }

    public static GridLayoutManager.SpanSizeLookup setSpanSizeLookup(LoadMoreHelper helper, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        helper.spanSizeLookup = spanSizeLookup;
        return spanSizeLookup;
    }

    public static int setLastPosition(LoadMoreHelper helper, int lastPosition) {
        helper.lastPosition = lastPosition;
        return lastPosition;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 设置初始加载加载更多index，当index改变时，可以调用此方法，更新初始index
     */
    public void setInitialLoadingIndex(int initialLoadingIndex) {
        // Takes effect only when attachLoadMoreListener next copies it into loadMoreCount.
        this.initialLoadingIndex = initialLoadingIndex;
    }

    public void postResetLoading() {
        // Runs 100 ms later on the view's thread instead of inside the caller's current call.
        recyclerView.postDelayed(new ResetLoadingTask(this), 100L);
    }

    public void postRemoveLoading() {
        recyclerView.postDelayed(new RemoveLoadingTask(this), 100L);
    }


    /**
     * 移除Loading  Item
     */
    private void removeLoadingItem() {
        // Skips removal when the state listener, adapter or list is missing, when lastPosition is
        // outside the list, or when it is 0; in those cases the saved span lookup is not restored
        // either.
        if (stateListener != null && adapter != null
                && items != null && lastPosition < items.size() && lastPosition != 0) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Puts back the lookup saved when the loading row was shown, before the row goes
                // away.
                layoutManager.setSpanSizeLookup(spanSizeLookup);
            }
            // Removes by index: whatever item sits at the position given to onLoadMore is taken
            // out.
            items.remove(lastPosition);
            adapter.notifyItemRemoved(lastPosition);
        }
    }

    public void attachLoadMoreListener() {
        // Removes every scroll listener on the view, including ones added elsewhere, so repeated
        // attaches never stack load listeners.
        recyclerView.clearOnScrollListeners();//移除全部滚动监听
        if (isEnabled()) {
            loadMoreCount = initialLoadingIndex;

            // Used as both the trigger threshold and the loading row's span size: 1 for other
            // layout managers, and the span count for grids, e.g. 3 for a three-column grid so the
            // row fills a whole line.
            int visibleThreshold = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                visibleThreshold = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                visibleThreshold = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            }
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, visibleThreshold, visibleThreshold));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public static NetworkInfo getActiveNetworkInfo2(Context paramContext) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        return ((ConnectivityManager) paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * 判断网络情况
     *
     * @param context 上下文
     * @return false 表示没有网络 true 表示有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
        // No active network gives null and so false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
