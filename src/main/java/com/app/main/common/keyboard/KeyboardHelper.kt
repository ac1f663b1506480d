/*
 * Reads the window's visible frame through the decor view; while the soft keyboard is open, that
 * frame shrinks.
 */
package com.app.main.common.keyboard

import android.app.Activity
import android.graphics.Rect

/**
 * Keyboard-related measures of an activity window.
 */
object KeyboardHelper {

    /**
     * Height in pixels of the window area the activity can show now: the screen less the status
     * bar and, while it is open, the soft keyboard.
     */
    @JvmStatic
    fun displayHeight(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        // Height is the rect's bottom minus its top, in pixels.
        return rect.height()
    }
}
