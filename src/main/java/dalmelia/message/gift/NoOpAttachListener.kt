/*
 * Attach listener whose callbacks do nothing; it is MyGiftPresenter's default listener.
 */
package dalmelia.message.gift

import android.view.View

internal class NoOpAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
