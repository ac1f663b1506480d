/*
 * Registers itself on the decor view's tree observer as soon as it is made, and stays registered
 * until release.
 */
package app.base.util

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of its height the keyboard counts as shown. [onChange] is told each
 * change (true shown, false hidden). Made on a null activity it does nothing.
 */
class KeyboardStateListener(activity: Activity?, private val onChange: (Boolean) -> Unit) :
    ViewTreeObserver.OnGlobalLayoutListener {

    private val root = activity?.window?.decorView
    /**
     * Starts false, so onChange fires only on a change, the first time when the keyboard first
     * shows.
     */
    private var shown = false

    init {
        root?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val view = root ?: return
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val height = view.rootView.height
        // For example, a root height of 2000 and a visible bottom of 1200 give 800 > 500, so the
        // keyboard counts as shown. A 120-pixel navigation bar gives 120, hidden, and a zero
        // height before the first layout never counts as shown.
        val nowShown = height > 0 && height - rect.bottom > height / 4
        if (nowShown != shown) {
            shown = nowShown
            onChange(nowShown)
        }
    }

    /** Stops watching. */
    fun release() {
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
