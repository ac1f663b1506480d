/*
 * Opens the chat for an audio chat item when a click is emitted, passing AudioMessagePresenter2's
 * activity.
 */
package app.dalmelia.audio.presenter

import app.chat.audio.AudioChatItem
import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer

class ActivityOpenConsumerB<T>(private val presenter: AudioMessagePresenter2, private val data: AudioChatItem) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImChatNavigator.openChat(presenter.activity, data)
    }
}
