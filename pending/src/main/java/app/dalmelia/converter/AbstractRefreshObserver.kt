package app.dalmelia.converter

import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses get one refresh call for each change notification overridden here.
 */
abstract class AbstractRefreshObserver : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // The base call runs before refresh, which keeps the default observer behaviour.
        super.onChanged()
        refresh()
    }

    override fun b(positionStart: Int, itemCount: Int) {
        super.b(positionStart, itemCount)
        refresh()
    }

    override fun c(positionStart: Int, itemCount: Int) {
        super.c(positionStart, itemCount)
        refresh()
    }

    abstract fun refresh()
}
