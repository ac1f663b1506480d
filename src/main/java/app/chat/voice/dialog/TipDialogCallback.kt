/*
 * Implemented by the screen that hosts the dialog, to hear which of its two buttons was tapped.
 */
package app.chat.voice.dialog

/**
 * What a tip dialog (BaseTipDialog) tells the screen that hosts it when enabled with
 * enableCallback(): its cancel or its confirm button was tapped.
 */
interface TipDialogCallback {
    fun cancel()

    fun confirm()
}
