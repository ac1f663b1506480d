/*
 * Checks the holder's loadingFlag each time the loading view attaches to a window, and throws
 * NullPointerException if the flag is null.
 */
package chat.groupmsg.imgitem

import android.view.View

internal class LoadingAttachListener constructor(
        val holder: GroupOtherImgViewHolder
): View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
    }

    override fun onViewAttachedToWindow(v: View) {
        if(holder.loadingFlag == null){
            throw NullPointerException()
        }
    }
}
