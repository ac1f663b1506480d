package app.dalmelia.chat.ui

import im.navigation.ImChatNavigator
import j.b.m.g.g_2

/**
 * Same navigation as the primary dialog: target id with type 4.
 */
class ShowSecondaryDialogConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(u: Unit) {
        // The empty callback ignores the result.
        ImChatNavigator.getJumpService()
            .jumpToLazyWebView(
                fragment.requireContext(),
                fragment.chatParams.targetId,
                4
            ) {}
    }
}
