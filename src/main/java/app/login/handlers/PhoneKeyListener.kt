/*
 * Limits typed input to the digits 0–9 and reports the phone input class, the same as
 * DigitsKeyListener.
 */
package app.login.handlers

import android.text.InputType
import android.text.method.NumberKeyListener

class PhoneKeyListener : NumberKeyListener() {
    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_PHONE
    }

    override fun getAcceptedChars(): CharArray {
        return "0123456789".toCharArray()
    }
}
