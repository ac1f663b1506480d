/*
 * Base dialog that holds one settable, nullable confirm callback. The class is open so that other
 * dialogs can extend it.
 */
package app.splash

import android.app.Dialog
import android.content.Context

/**
 * A dialog whose confirm button closes it and then tells [confirmListener]
 * ([DialogDismissClickListener] is that button's click listener).
 */
open class DismissibleDialog(context: Context) : Dialog(context) {

    /** Told after the dialog has closed on its confirm button. */
    interface ConfirmListener {
        fun onConfirm()
    }

    var confirmListener: ConfirmListener? = null
}
