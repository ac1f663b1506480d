package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

class RecordResetConsumer(private val fragment: AddChatVoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The event value is ignored. Each emission resets the recording.
        fragment.resetRecordState()
    }
}
