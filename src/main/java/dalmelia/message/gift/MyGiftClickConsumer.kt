/*
 * Opens the chat for the gift message when its portrait is clicked, using the presenter's
 * activity.
 */
package dalmelia.message.gift

import app.chat.gift.GiftImageMessage
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

internal class MyGiftClickConsumer<T : Any?>(val presenter: MyGiftPresenter, val gift: GiftImageMessage) : Consumer<Unit> {

    override fun accept(p0: Unit) {
        ImChatNavigator.openChat(presenter.activity, gift)
    }
}
