/*
 * Shows a full-width sheet pinned to the bottom of the screen, whose cancel-row text colour the
 * caller chooses. Clicks on both rows arrive through ClickObservables and go to consumers that are
 * given the dialog itself.
 */
package app.dialog.action

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.audio.DialogConfirmAction
import app.audio.DialogDismissAction
import app.user.click.ClickObservables
import com.wellara.gaia.R

/**
 * A bottom sheet with one action (its text is the title) and a cancel row: tapping the action
 * runs it and closes the sheet ([DialogConfirmAction]), cancel only closes it ([DialogDismissAction]).
 */
class ActionDialog(context: Context, title: String, cancelBtnTextColor: Int, private val action: () -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_action)
        // A transparent window background lets the layout draw its own background in place of the
        // default dialog frame. The width and gravity below stretch the sheet across the screen
        // and pin it to the bottom.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        // If the layout lacks tv_action or tv_action_cancel, the !! throws a NullPointerException
        // while the dialog is being built.
        val actionView = findViewById<TextView>(R.id.tv_action)!!
        actionView.text = title
        ClickObservables.clicks(actionView).subscribe(DialogConfirmAction<Unit>(this))
        val cancelView = findViewById<TextView>(R.id.tv_action_cancel)!!
        cancelView.setTextColor(cancelBtnTextColor)
        ClickObservables.clicks(cancelView).subscribe(DialogDismissAction<Unit>(this))
    }

    /** The action the sheet offers (its confirm consumer runs it, then closes the sheet). */
    fun confirmAction(): () -> Unit = action

    companion object {
        /**
         * Builds and shows the sheet in one call and returns it so the caller can dismiss it
         * later. The argument order differs from the constructor's, with the action before the
         * title.
         */
        fun show(context: Context, action: () -> Unit, title: String, cancelBtnTextColor: Int): ActionDialog {
            val dialog = ActionDialog(context, title, cancelBtnTextColor, action)
            dialog.show()
            return dialog
        }
    }
}
