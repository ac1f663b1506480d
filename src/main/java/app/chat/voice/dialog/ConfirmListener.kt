/*
 * Holds two callbacks, one for a confirming choice and one for a cancelling choice.
 */
package app.chat.voice.dialog

interface ConfirmListener {

    fun confirm()
    fun cancel()
}
