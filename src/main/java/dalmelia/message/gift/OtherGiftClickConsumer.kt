/*
 * Opens the chat for a received gift item when its portrait is clicked, using the presenter's
 * activity.
 */
package dalmelia.message.gift

import app.chat.gift.GiftImageItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

internal class OtherGiftClickConsumer<T : Any?>(val presenter: OtherGiftPresenter, val gift: GiftImageItem) : Consumer<Unit> {

    override fun accept(p0: Unit) {
        ImChatNavigator.openChat(presenter.activity, gift)
    }
}
