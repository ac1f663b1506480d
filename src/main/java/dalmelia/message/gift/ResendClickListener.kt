/*
 * On tap, sets the gift's status to 1 and passes its title, or "", and its local id, or 0, to
 * onResend.
 */
package dalmelia.message.gift

import android.view.View
import app.ui.listener.ViolentClickListener
import app.chat.gift.GiftImageMessage

internal class ResendClickListener(val presenter: MyGiftPresenter,val gift: GiftImageMessage) : ViolentClickListener() {
    override fun click(v: View) {
        gift.status = 1
        presenter.onResend?.invoke(gift.title ?: "", gift.localId ?: 0)
    }
}
