/*
 * On each event it does one thing: it calls the dialog's refreshHints, the same as
 * RecordCancelConsumer.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class UpdateUiConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.refreshHints()
    }
}
