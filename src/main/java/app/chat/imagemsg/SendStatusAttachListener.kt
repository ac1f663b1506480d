/*
 * Attach listener that the loading callbacks put on a sent image's loading view; on attach it
 * reads the holder's sending flag.
 */
package app.chat.imagemsg

import android.view.View

class SendStatusAttachListener(private val holder: MyImgViewHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (holder.sending!!) {
        }
    }

    override fun onViewDetachedFromWindow(view: View) {

    }
}
