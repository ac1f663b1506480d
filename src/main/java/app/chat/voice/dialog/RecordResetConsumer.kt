/*
 * On each event it does one thing: it calls the dialog's resetRecordState.
 */
package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer

class RecordResetConsumer(private val fragment: AddChatVoiceDialog) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.resetRecordState()
    }
}
