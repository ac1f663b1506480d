/*
 * Inflates the card layout into itself and provides a factory that sizes the card for a
 * RecyclerView grid cell.
 */
package com.wellara.gaia.hallcomponent.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellara.gaia.hallcomponent.R

/** One card of the hall grid (layout hall_item_view); HallItemPresenter fills it. */
class HallItemView(context: Context) : FrameLayout(context) {

    init {
        // attachToRoot true makes the layout's views children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.hall_item_view, this, true)
    }

    /** Makes the card of a grid cell. */
    object FACTORY {
        fun newInstance(parent: ViewGroup): HallItemView = HallItemView(parent.context).apply {
            // The card fills the cell's width and takes its height from its content; it gets
            // RecyclerView.LayoutParams because it is used as a RecyclerView item view.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
