/*
 * On each event it does one thing: it calls the dialog's refreshHints.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class RecordCancelConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.refreshHints()
    }
}
