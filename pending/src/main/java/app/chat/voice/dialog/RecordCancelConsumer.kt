package app.chat.voice.dialog

import j.b.m.g.g_2

class RecordCancelConsumer(private val fragment: AddChatVoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The event value is ignored. Each emission refreshes the hints.
        fragment.refreshHints()
    }
}
