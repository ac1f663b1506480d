/*
 * Unlike ViewDecorator.apply it marks nothing, so each call adds the height again.
 */
package app.base.util.decorator

import android.view.View

/**
 * Adds [top] to the view's top padding (for a title bar drawn under the status bar: the status
 * bar's height).
 */
fun View.applyTopPadding(top: Int) {
    setPadding(paddingLeft, paddingTop + top, paddingRight, paddingBottom)
}
