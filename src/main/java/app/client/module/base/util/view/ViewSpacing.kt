/*
 * Layout helpers: one pads a view's top by an inset, and two add item decorations that space
 * RecyclerView items across or down.
 */
package app.client.module.base.util.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Moves the view's content down by [inset] px (the status bar's height above it). */
fun View.applyTopInset(inset: Int) {
    // The inset is added to the current top padding, so a second call adds it again; for example,
    // padding 8 and inset 24 give 32.
    setPadding(paddingLeft, paddingTop + inset, paddingRight, paddingBottom)
}

/** Puts [spacing] px between neighbouring items of a row (half on each side of an item). */
fun RecyclerView.applyHorizontalSpacing(spacing: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Odd values lose a pixel: spacing 9 gives 4 on each side, so 8 between items. The
            // first and last items also get the half at the outer edge.
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        }
    })
}

/** Puts [spacing] px between neighbouring rows (half above and half below an item). */
fun RecyclerView.applyVerticalSpacing(spacing: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Same halving as the horizontal case: spacing 10 gives 5 above and 5 below, so 10
            // between rows, with 5 left at the list's top and bottom.
            outRect.top = spacing / 2
            outRect.bottom = spacing / 2
        }
    })
}
