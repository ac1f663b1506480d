/*
 * Attach-state listener that ignores both attach and detach events.
 */
package app.chat.imagemsg

import android.view.View

class EmptyAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
    }

}
