/*
 * Shows a one-question dialog built through newInstance, which puts the title and message into the
 * fragment arguments and the callback into a plain field. When the view is created, the two texts
 * are read back from the arguments. Each of the three buttons then has its click stream subscribed
 * by its own consumer, and each consumer is given this dialog. The callback is not kept in the
 * arguments, so it exists only on an instance that newInstance or a caller has set it on.
 */
package app.chat.voice.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.user.click.ClickObservables
import com.wellara.gaia.R

/**
 * A dialog that asks one question (the title and message given to [newInstance]) with a confirm,
 * a cancel and a close mark: each tells the [callback] which was tapped (confirm, cancel,
 * dismiss) and then closes the dialog.
 */
class ChoiceDialog : DialogFragment() {

    /** What the dialog's three ways out do. */
    interface Callback {
        fun confirm()
        fun cancel()
        fun dismiss()
    }

    /**
     * Null when none was given; only newInstance or a direct assignment sets it.
     */
    var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key leaves the text empty, because TextView shows nothing
        // for null.
        view.findViewById<TextView>(R.id.tv_title)!!.text = arguments?.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.tv_content)!!.text = arguments?.getString(ARG_MESSAGE)
        // Each consumer gets this dialog, which is how it reaches callback and dismissDialog.
        ClickObservables.clicks(view.findViewById(R.id.tv_confirm)!!).subscribe(ConfirmActionConsumer<Any>(this))
        ClickObservables.clicks(view.findViewById(R.id.tv_cancel)!!).subscribe(CancelActionConsumer<Any>(this))
        ClickObservables.clicks(view.findViewById(R.id.iv_close)!!).subscribe(DismissActionConsumer<Any>(this))
    }

    /** Closes the dialog, also when its host has already saved its state. */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * Only the two texts go into the arguments; the callback is set straight on the field.
         */
        fun newInstance(title: String, message: String, callback: Callback?): ChoiceDialog {
            val dialog = ChoiceDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
            dialog.callback = callback
            return dialog
        }
    }
}
