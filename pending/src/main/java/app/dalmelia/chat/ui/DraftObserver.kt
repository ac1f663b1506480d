/*
 * Forwards each received text to the view model as the saved draft.
 */
package app.dalmelia.chat.ui

import androidx.lifecycle.Observer as I

class DraftObserver<T>(val fragment: ImChatFragment) : I<String> {
    override fun a(result: String) {
        fragment.viewModel.saveDraft(result)
    }

}
