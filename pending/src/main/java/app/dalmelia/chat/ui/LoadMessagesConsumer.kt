package app.dalmelia.chat.ui

import j.b.m.g.g_2

/**
 * Asks the fragment to open its extra chat options.
 */
class LoadMessagesConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(u: Unit) {
        fragment.openChatMore()
    }
}
