/*
 * On each emitted event, opens the lazy web view page through the navigation jump service for the
 * chat's target id.
 */
package app.dalmelia.chat.ui

import im.navigation.ImChatNavigator
import io.reactivex.rxjava3.functions.Consumer as g_2

class ShowQuaternaryDialogConsumer(val fragment: ImChatFragment) : g_2<Unit> {
    override fun accept(u: Unit) {
        // The trailing lambda is empty, so nothing runs when the jump service invokes it.
        ImChatNavigator.getJumpService()
            .jumpToLazyWebView(
                fragment.requireContext(),
                fragment.chatParams.targetId,
                4
            ) {}
    }
}
