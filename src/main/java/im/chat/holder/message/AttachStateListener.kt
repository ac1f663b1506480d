/*
 * Receives window attach and detach callbacks for whichever view it is registered on.
 */
package im.chat.holder.message

import android.view.View

class AttachStateListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
    }

}
