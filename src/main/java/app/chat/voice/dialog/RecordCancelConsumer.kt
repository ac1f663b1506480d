package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

class RecordCancelConsumer(private val fragment: AddChatVoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The event value is ignored. Each emission refreshes the hints.
        fragment.refreshHints()
    }
}
