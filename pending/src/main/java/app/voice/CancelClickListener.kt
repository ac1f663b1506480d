package app.voice

import android.view.View
import app.base.util.click.SingleClickListener

/**
 * Closes the dialog without running the action.
 */
class CancelClickListener(private val dialog: BottomDelDialog) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        dialog.dismiss()
    }
}
