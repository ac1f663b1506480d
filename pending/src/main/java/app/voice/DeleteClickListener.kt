package app.voice

import android.view.View
import app.base.util.click.SingleClickListener

/**
 * Runs the caller's action first and only then closes the dialog.
 */
class DeleteClickListener(private val dialog: BottomDelDialog) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        dialog.action()
        dialog.dismiss()
    }
}
