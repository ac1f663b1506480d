/*
 * Registers itself on the list when it is built and is never removed here. Two scroll callbacks
 * both lead to checkTop, which fires onLoadMore and sets loading. loading stays set until the
 * caller clears it through loadFinish, so a caller that never calls it gets no further loads.
 */
package app.dalmelia.converter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads older messages when the user scrolls a chat list to its top: [onLoadMore] runs once per
 * reach of the first row, and again only after [loadFinish]. [isEnabled] false stops it (no older
 * pages).
 */
class HeadLoadMoreDelegate(private val recyclerView: RecyclerView, private val onLoadMore: () -> Unit) :
    RecyclerView.OnScrollListener() {

    var isEnabled = true
    private var loading = false

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A negative dy means the content moved down, toward the first row.
        if (dy < 0) checkTop()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Catches a pull at the top that scrolls nothing, when onScrolled reports no move. This
        // happens after loadFinish while the list is still at the top, or on a list too short to
        // scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) checkTop()
    }

    private fun checkTop() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        if (isEnabled && !loading && count > 0 && manager.findFirstVisibleItemPosition() == 0) {
            // loading is set before the callback, so a scroll event raised during onLoadMore
            // cannot start a second load.
            loading = true
            onLoadMore()
        }
    }

    /** The older page has arrived (or failed): the next reach of the top loads again. */
    fun loadFinish() {
        loading = false
    }
}
