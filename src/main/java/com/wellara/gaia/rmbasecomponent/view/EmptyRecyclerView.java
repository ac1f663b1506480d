/*
 * Extends RecyclerView with two extras: it swaps its own visibility with an empty view or a
 * no-network view according to the adapter's item count, and it asks a listener for more data when
 * scrolling down nears the end of the list. An observer built around this view is registered on
 * every adapter set here, and the empty check also runs on each setAdapter and setEmptyView. The
 * loading flag gates load-more requests: it is set when the listener is called and cleared only by
 * finishLoadMore.
 */
package com.wellara.gaia.rmbasecomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.EmptyViewObserver;

public class EmptyRecyclerView extends RecyclerView {

    public static final String TAG = "EmptyRecyclerView";

    public static final int DEFAULT_THRESHOLD = 2;//默认阈值为2
    public int loadMoreThreshold = DEFAULT_THRESHOLD;

    public interface OnPreLoadMoreListener {
        void onPreLoadMore();
    }


    public boolean loading;//是否已经在加载数据
    public boolean loadMoreEnabled;//是否开启加载更多
    public View emptyView;
    public View noNetView;//无网络时显示的视图
    public OnPreLoadMoreListener preLoadMoreListener;

    public final AdapterDataObserver dataObserver = new EmptyViewObserver(this);

    /**
     * Gives code outside this class a way to run the private empty check.
     */
    public static void checkEmptyState(EmptyRecyclerView emptyRecyclerView) {
        emptyRecyclerView.checkEmptyState();
    }

    /**
     * Needs both an empty view and an adapter to swap visibility; the no-network view is hidden on
     * every run regardless.
     */
    private void checkEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }

        if(noNetView != null) {
            noNetView.setVisibility(GONE);
        }

    }

    public void disableLoadMore() {
        this.loadMoreEnabled = false;
    }

    public void finishLoadMore() {
        this.loading = false;
    }


    public void enableLoadMore() {
        this.loadMoreEnabled = true;
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if(loadMoreEnabled && preLoadMoreListener != null) {
            // The layout manager must be a LinearLayoutManager or a subclass, or this cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // The rows up to the last one shown (the rows on screen alone never reached the end of
            // a list longer than the screen).
            int visibleItemCount = layoutManager.findLastVisibleItemPosition() + 1;
            int totalItemCount = layoutManager.getItemCount();

            // With 20 items and threshold 2 this fires once the last visible position reaches 17
            // (18 >= 18), only on downward scrolls and only while no load is pending.
            if(visibleItemCount >= totalItemCount - loadMoreThreshold && dy > 0 && !loading){
                loading = true;
                preLoadMoreListener.onPreLoadMore();
            }
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Removing the observer first matters even when the same adapter is set again, since
        // registering an already registered observer throws IllegalStateException.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        checkEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmptyState();
    }

    public void setLoadMoreThreshold(int threshold) {
        this.loadMoreThreshold = threshold;
    }

    public void setNoNetView(View noNetview) {
        this.noNetView = noNetview;

        // Only acts when an empty view and an adapter are both set; the empty view is then hidden,
        // and the next checkEmptyState hides the no-network view again.
        if (emptyView != null && getAdapter() != null) {
            final boolean netViewVisible = getAdapter().getItemCount() == 0;

            if(noNetview!= null) {
                noNetview.setVisibility(netViewVisible ? VISIBLE : GONE);
            }

            emptyView.setVisibility(GONE);
            setVisibility(netViewVisible ? GONE : VISIBLE);
        }

    }

    public void setPreLoadMoreListener(OnPreLoadMoreListener listener){
        this.preLoadMoreListener = listener;
    }

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }


    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All constructors chain here, so item add, change, move and remove animations are always
        // instant.
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);

    }
}
