/*
 * A full change posts an instant jump and an insertion posts a smooth scroll; both run later from
 * the view's message queue, not inside the callback.
 */
package app.dalmelia.converter

import androidx.recyclerview.widget.RecyclerView

// Adapter 数据变化时：若有待处理的滚动请求，则借助 RecyclerView.post() 投递滚动任务；随后清除请求标记
class AdapterObserver(
    private val helper: ScrollToBottomHelper,
    val recyclerView: RecyclerView,
    val adapter: RecyclerView.Adapter<*>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        if (helper.pendingScroll) {
            recyclerView.post(ScrollAfterChange(this))
        }
        // Removals and item updates are not overridden here, so they leave a pending request in
        // place.
        helper.pendingScroll = false
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (helper.pendingScroll) {
            recyclerView.post(ScrollAfterRangeChange(this))
        }
        helper.pendingScroll = false
    }
}
