/*
 * A RecyclerView with a single hook: dispatchTouchEvent passes each event to the stored callback
 * and then dispatches it as usual, so the list keeps working whether or not a callback is set.
 */
package com.wellara.gaia.imbizcomponent.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat screen's message list: a RecyclerView that first hands every touch to the callback
 * set with [setTouchCallback] (the chat hides the keyboard on it), then handles it as usual.
 */
class MsgRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var touchCallback: ((MotionEvent) -> Unit)? = null

    /**
     * Replaces any earlier callback, since only one is kept.
     */
    fun setTouchCallback(callback: (MotionEvent) -> Unit) {
        touchCallback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before normal dispatch for every event, including those the list then uses for
        // scrolling; the callback sees the events but cannot consume them.
        touchCallback?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
