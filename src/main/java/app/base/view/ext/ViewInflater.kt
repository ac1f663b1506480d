/*
 * Uses the parent's context so the row gets its theme, and passes the parent with attachToRoot
 * false. The row's layout attributes are then read against the parent, while the RecyclerView does
 * the attaching.
 */
package app.base.view.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a row layout into [parent]'s layout params without attaching it, as RecyclerView
 * factories need.
 */
object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

/** Same as [ViewInflater.inflate], as an extension of the parent. */
fun ViewGroup.inflateView(@LayoutRes layoutId: Int): View = ViewInflater.inflate(this, layoutId)
