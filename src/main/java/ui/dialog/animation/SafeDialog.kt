package ui.dialog.animation

import android.app.Dialog
import android.content.Context
import app.base.util.isContextValid

/**
 * Avoid crash when calling show or dismiss for the dialog when its context is no longer valid.
 *
 * @param context  A [Context].
 */
abstract class SafeDialog(context: Context) : Dialog(context) {
    override fun show() {
        // When the context check fails, show and dismiss do nothing and callers get no error.
        if (context != null && isContextValid(context)) {
            super.show()
        }
    }

    override fun dismiss() {
        if (context != null && isContextValid(context)) {
            super.dismiss()
        }
    }
}
