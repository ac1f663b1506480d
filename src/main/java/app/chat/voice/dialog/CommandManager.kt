/*
 * Shows a two-command sheet built through newInstance, which stores the two labels in the fragment
 * arguments and the listener in a plain field. Once the view exists, the labels are read back into
 * the two text views. Each view's clicks are then subscribed by its own option consumer, and the
 * consumer is given this sheet so it can reach the listener. The listener is not in the arguments,
 * so it is present only where newInstance or a caller set it.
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
 * A sheet of two commands (the labels given to [newInstance]): a tap hands the command's number
 * (1 for the first, 2 for the second) to the [listener] and closes the sheet.
 */
class CommandManager : DialogFragment() {

    /** Told the number of the command tapped. */
    interface CommandListener {
        fun onCommand(command: Int)
    }

    /**
     * Null unless newInstance or the caller sets it; the consumers reach it through this sheet.
     */
    var listener: CommandListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_command, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val first = view.findViewById<TextView>(R.id.tv_first_command)!!
        val second = view.findViewById<TextView>(R.id.tv_second_command)!!
        // A missing label shows as an empty text, since TextView shows nothing for null.
        first.text = arguments?.getString(ARG_FIRST)
        second.text = arguments?.getString(ARG_SECOND)
        ClickObservables.clicks(first).subscribe(FirstOptionConsumer(this))
        ClickObservables.clicks(second).subscribe(SecondOptionConsumer(this))
    }

    companion object {
        private const val ARG_FIRST = "first"
        private const val ARG_SECOND = "second"

        /**
         * The labels are stored in the arguments under fixed keys, and the listener is set on the
         * field directly rather than saved with them.
         */
        fun newInstance(first: String, second: String, listener: CommandListener?): CommandManager {
            val dialog = CommandManager()
            dialog.arguments = Bundle().apply {
                putString(ARG_FIRST, first)
                putString(ARG_SECOND, second)
            }
            dialog.listener = listener
            return dialog
        }
    }
}
