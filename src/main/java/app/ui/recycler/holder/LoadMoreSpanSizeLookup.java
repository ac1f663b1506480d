/*
 * A grid span lookup that gives the listener's load-more position the width stored in the
 * listener's position field and every other position one span.
 */
package app.ui.recycler.holder;

import androidx.recyclerview.widget.GridLayoutManager;

public class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LoadMoreScrollListener scrollListener;

    public LoadMoreSpanSizeLookup(LoadMoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 设置SpanSizeLookup 当倒数第　threshold位置时,显示loading 跨空
     *
     * @param position
     * @return
     */
    @Override
    public int getSpanSize(int position) {

        if (position == LoadMoreScrollListener.getLoadMorePosition(scrollListener)) {
            return scrollListener.position;
        } else {
            // Every other item takes a single span, so items that had wider spans under the saved
            // lookup are narrowed while this lookup is set.
            return 1;
        }
    }
}
