/*
 * Funnels full-data changes, range insertions and range removals from a RecyclerView adapter into
 * one refresh() hook; item updates and moves keep the default handling and trigger nothing.
 */
package app.dalmelia.converter

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractRefreshObserver : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        refresh()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        refresh()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        refresh()
    }

    abstract fun refresh()
}
