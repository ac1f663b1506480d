/*
 * On any emitted value, opens the recharge page for the chat's target with the argument 4 and an
 * empty completion callback.
 */
package app.dalmelia.chat.ui

import androidx.lifecycle.Observer
import im.navigation.ImChatNavigator

class PaymentObserver<T>(val fragment: ImChatFragment) : Observer<Any> {
    override fun onChanged(result: Any) {
        ImChatNavigator.jumpService.jumpToRechargePage(
            fragment.requireContext(),
            fragment.chatParams.targetId,
            4
        ) {
        }

    }

}
