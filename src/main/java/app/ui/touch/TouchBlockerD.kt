/*
 * Touch listener that returns false for every event, so the touch stays unconsumed and goes on to
 * the view's own handling.
 */
package app.ui.touch

import android.view.MotionEvent
import android.view.View

object TouchBlockerD : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }

}
