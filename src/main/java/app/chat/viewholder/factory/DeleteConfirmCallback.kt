/*
 * Dialog listener whose confirm deletes the conversation at the listener's stored position through
 * its adapter; cancel does nothing.
 */
package app.chat.viewholder.factory

import app.ui.dialog.TwoButtonDialog

class DeleteConfirmCallback(val owner: DeleteConversationListener) :
    TwoButtonDialog.TwoButtonListener {
    override fun onConfirm(dialog: TwoButtonDialog?) {
        owner.owner.deleteConversation(owner.position)
    }

    override fun onCancel(dialog: TwoButtonDialog?) {
    }
}
