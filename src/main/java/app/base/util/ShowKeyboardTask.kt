package app.base.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focuses the view and asks the input method to show its keyboard with SHOW_FORCED, so a later
 * HIDE_NOT_ALWAYS request leaves it shown.
 */
class ShowKeyboardTask(val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
            view,
            InputMethodManager.SHOW_FORCED
        )
    }

}
