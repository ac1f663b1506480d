/*
 * Limits typed input to the ten digits 0–9 and tells the keyboard to use the phone input class.
 */
package app.login.handlers

import android.text.InputType
import android.text.method.NumberKeyListener

class DigitsKeyListener : NumberKeyListener() {
    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_PHONE
    }

    override fun getAcceptedChars(): CharArray {
        return "0123456789".toCharArray()
    }
}
