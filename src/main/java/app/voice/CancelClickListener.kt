/*
 * Click listener that only dismisses the dialog and never runs its action.
 */
package app.voice

import android.view.View
import app.ui.listener.ViolentClickListener as SingleClickListener

class CancelClickListener(private val dialog: BottomDelDialog) : SingleClickListener() {

    override fun click(view: View) {
        dialog.dismiss()
    }
}
