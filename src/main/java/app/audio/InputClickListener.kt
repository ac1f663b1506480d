/*
 * Does nothing while the keyboard already shows, so repeated taps do not request it again.
 */
package app.audio

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.wellara.gaia.imbizcomponent.view.InputConflictView

/**
 * A tap on the chat input of an [InputConflictView]: while the keyboard is closed, gives the input
 * the focus and opens the keyboard (the view then swaps the media buttons for the send button).
 */
class InputClickListener(private val view: InputConflictView) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!InputConflictView.isKeyboardShown(view)) {
            val editText = InputConflictView.getEditText(view)
            // Focus comes first because the input method attaches to the focused view;
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            editText.requestFocus()
            view.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
