/*
 * Opens the chat for the message's sender when a click is emitted, using the presenter's activity.
 */
package app.dalmelia.audio.presenter

import app.chat.audio.AudioChatMessage
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class ActivityOpenConsumer<T>(private val presenter: AudioMessagePresenter, private val data: AudioChatMessage) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(presenter.activity, data)
    }
}
