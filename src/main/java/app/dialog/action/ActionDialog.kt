package app.dialog.action

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.wellara.gaia.R

/**
 * A bottom sheet with one action (its text is the title) and a cancel row: tapping the action
 * closes the sheet and runs it, cancel only closes it.
 */
class ActionDialog(context: Context, title: String, cancelBtnTextColor: Int, action: () -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_action)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        val actionView = findViewById<TextView>(R.id.tv_action)!!
        actionView.text = title
        actionView.setOnClickListener {
            dismiss()
            action()
        }
        val cancelView = findViewById<TextView>(R.id.tv_action_cancel)!!
        cancelView.setTextColor(cancelBtnTextColor)
        cancelView.setOnClickListener { dismiss() }
    }

    companion object {
        fun show(context: Context, action: () -> Unit, title: String, cancelBtnTextColor: Int): ActionDialog {
            val dialog = ActionDialog(context, title, cancelBtnTextColor, action)
            dialog.show()
            return dialog
        }
    }
}
