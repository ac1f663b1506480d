/*
 * On each emitted event, calls the fragment's openChatMore.
 */
package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer

class LoadMessagesConsumer(val fragment: ImChatFragment) : Consumer<Unit> {
    override fun accept(u: Unit) {
        fragment.openChatMore()
    }
}
