/*
 * When input finishes, runs fetchMore for the fragment, then turns off its load-more delegate.
 */
package app.dalmelia.chat.ui

import app.dalmelia.converter.InputView

class ChatInputCallback(val fragment: ImChatFragment) : InputView.Callback {
    override fun onInputFinished() {
        fetchMore(fragment)
        fragment.loadMoreDelegate.isEnabled = false

    }

}
