/*
 * An attach-state listener whose callbacks do nothing. The presenter uses it as its default.
 */
package app.dalmelia.audio.presenter

import android.view.View

class EmptyAttachListener : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {}

    override fun onViewAttachedToWindow(v: View) {}
}
