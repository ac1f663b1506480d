/*
 * Bottom-anchored confirmation dialog with one action button and one cancel button. The
 * companion's show method builds the dialog and shows it. onCreate inflates the layout, sets the
 * caller's text and colour on the delete button, and wires the two click listeners, which read the
 * internal action field.
 */
package app.voice

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.wellara.gaia.rmusercomponent.R
import kotlinx.android.synthetic.main.dialog_del_item.*

class BottomDelDialog
constructor(context: Context, internal val action: () -> Unit, private val text: String, private val actionTextColor: Int) : Dialog(context) {

    init {

        // The window is set up in init, before onCreate sets the content; Android throws if
        // requestFeature is called after content has been added.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawableResource(android.R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            setDimAmount(0.5f)
            // The dialog takes the full width and a height that fits its content; assigning
            // attributes back to the window applies the change.
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = this
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_del_item)
        tv_delete.setTextColor(actionTextColor)
        tv_delete.text = text
        tv_delete.setOnClickListener(DeleteClickListener(this))
        tv_cancel.setOnClickListener(CancelClickListener(this))
    }

    companion object {

        fun show(context: Context, action: () -> Unit, text: String, actionTextColor: Int) {
            with(BottomDelDialog(context, action, text, actionTextColor)) {
                show()

            }
        }
    }

}
