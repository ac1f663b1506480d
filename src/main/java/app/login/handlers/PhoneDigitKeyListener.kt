/*
 * Accepts only the digits 0 through 9, with input type phone, so a phone pad is shown.
 */
package app.login.handlers

import android.text.InputType
import android.text.method.NumberKeyListener

class PhoneDigitKeyListener : NumberKeyListener() {
    override fun getAcceptedChars(): CharArray {
        return "0123456789".toCharArray()
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_PHONE
	}
}
