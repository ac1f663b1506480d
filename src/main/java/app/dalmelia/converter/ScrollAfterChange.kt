/*
 * Runnable that jumps without animation to the adapter's last position, read when it runs.
 */
package app.dalmelia.converter

class ScrollAfterChange(
    private val adapterObserver: AdapterObserver
) : Runnable {
    override fun run() {
        adapterObserver.recyclerView.scrollToPosition(adapterObserver.adapter.itemCount - 1)
    }
}
