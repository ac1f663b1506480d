/*
 * Attach listener with empty callbacks, used as MyVideoMessageViewHolder's default.
 */
package dalmelia.chat.video.holder

import android.view.View

class NoopAttachStateListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {}
}
