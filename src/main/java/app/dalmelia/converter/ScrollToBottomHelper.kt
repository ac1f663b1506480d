/*
 * Constructing it registers an AdapterObserver on the adapter; call requestScroll() before
 * changing the data so that the next change or insertion scrolls to the bottom.
 */
package app.dalmelia.converter

import androidx.recyclerview.widget.RecyclerView

class ScrollToBottomHelper(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, recyclerView: RecyclerView) {

    var pendingScroll = false

    init {
        adapter.registerAdapterDataObserver(AdapterObserver(this, recyclerView, adapter))
    }

    /** 记录下一次 Adapter 变化时应触发滚动 */
    fun requestScroll() {
        pendingScroll = true
    }
}
