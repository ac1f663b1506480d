/*
 * Limits input to ASCII digits 0 through 9.
 */
package app.login.handlers

import android.text.InputType
import android.text.method.NumberKeyListener

class NumericKeyListener : NumberKeyListener() {
    override fun getAcceptedChars(): CharArray {
        return "0123456789".toCharArray()
    }

    override fun getInputType(): Int {
        // Phone class, so the soft keyboard offers a phone pad.
        return InputType.TYPE_CLASS_PHONE
	}
}
