package app.dalmelia.chat.ui

import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Asks the fragment to open its extra chat options.
 */
class LoadMessagesConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(u: Unit) {
        fragment.openChatMore()
    }
}
