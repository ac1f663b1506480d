/*
 * Inflates a layout using this view group's context and parent, and casts the result to the
 * caller's view type.
 */
package ui.inflate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun <T : View> ViewGroup.inflate(layoutRes: Int): T {
    // Does not attach, so the group only supplies layout parameters.
    return inflate(layoutRes, false)
}

fun <T : View> ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean): T {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot) as T
}
