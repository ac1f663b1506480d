/*
 * Attach listener for a received-image holder; on attach it reads the holder's sending flag, and
 * detaching does nothing.
 */
package app.chat.imagemsg

import android.view.View

class OtherStatusAttachListener(private val holder: OtherImgViewHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (holder.sending!!) {
        }
    }

    override fun onViewDetachedFromWindow(view: View) {

    }
}
