package dalmelia.message.gift

import app.chat.gift.GiftImageItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer as g_2

internal class OtherGiftClickConsumer<T : Any?>(val presenter: OtherGiftPresenter, val gift: GiftImageItem) : g_2<Unit> {

    override fun accept(p0: Unit) {
        // Same navigation as MyGiftClickConsumer, but for a gift received from someone else.
        ImChatNavigator.openChat(presenter.activity, gift)
    }
}
