/*
 * Shrinks the view on press and restores full size on release or cancel, animating both ways.
 */
package app.ui.clickscale

import android.view.MotionEvent
import android.view.View

class ClickScaleTouchListener(
    private val view: View,
    private val scale: Float,
    private val durationMs: Long
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleX(scale).scaleY(scale).setDuration(durationMs).start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(durationMs).start()
            }
        }
        // Passing the event to the view's own onTouchEvent keeps its click handling working, and
        // that result tells the framework whether to send later events.
        return view.onTouchEvent(event)
    }
}
