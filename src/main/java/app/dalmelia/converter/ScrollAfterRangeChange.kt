/*
 * Runnable that smoothly scrolls to the adapter's last position, computing itemCount when it runs.
 */
package app.dalmelia.converter

class ScrollAfterRangeChange(
    private val adapterObserver: AdapterObserver
) : Runnable {
    override fun run() {
        adapterObserver.recyclerView.smoothScrollToPosition(adapterObserver.adapter.itemCount - 1)
    }
}
