/*
 * Click listener that dismisses the dialog first, then calls its confirm listener if one is set.
 */
package app.splash

import android.view.View

class DialogDismissClickListener(private val dialog: DismissibleDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        dialog.confirmListener?.onConfirm()
    }
}
