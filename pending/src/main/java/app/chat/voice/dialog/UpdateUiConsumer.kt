package app.chat.voice.dialog

import j.b.m.g.g_2

class UpdateUiConsumer(private val fragment: AddChatVoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The emitted value is ignored. Every emission refreshes the UI.
        fragment.updateUi()
    }
}
