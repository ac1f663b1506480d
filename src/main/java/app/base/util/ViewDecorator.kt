/*
 * A tag keyed by the view's id marks the view once it is padded, so repeated calls, from each
 * resume for instance, add the height only once.
 */
package app.base.util

import android.view.View

/**
 * Pushes a view's content below the status bar of a screen drawn under it, by adding the status
 * bar's height to the view's top padding once.
 */
object ViewDecorator {
    @JvmStatic
    fun apply(view: View, statusBarHeight: Int) {
        if (view.getTag(view.id) == APPLIED) return
        view.setTag(view.id, APPLIED)
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
    }

    private const val APPLIED = "status_bar_padding"
}
