/*
 * Forwards a click on the negative button to the dialog's negativeListener, if set.
 */
package app.ui.dialog

import android.view.View

internal class NegativeClickListener(private val dialog: RmTipsDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.negativeListener?.invoke(dialog)
    }
}
