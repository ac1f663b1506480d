package app.dalmelia.chat.ui

import d.t.I

/**
 * Each emitted string is saved as the draft.
 */
class DraftObserver<T>(val fragment: ImChatFragment) : I<String> {
    override fun a(result: String) {
        fragment.viewModel.saveDraft(result)
    }

}
