/*
 * Forwards a click on the close icon to the dialog's closeListener, if set.
 */
package app.ui.dialog

import android.view.View

internal class CloseClickListener(private val dialog: RmTipsDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.closeListener?.invoke(dialog)
    }
}
