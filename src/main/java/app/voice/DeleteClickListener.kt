/*
 * Runs the dialog's action first and then dismisses it; if the action throws, the dismiss is
 * skipped.
 */
package app.voice

import android.view.View
import app.ui.listener.ViolentClickListener as SingleClickListener

class DeleteClickListener(private val dialog: BottomDelDialog) : SingleClickListener() {
    override fun click(view: View) {
        dialog.action()
        dialog.dismiss()
    }
}
