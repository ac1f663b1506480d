package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2

class UpdateUiConsumer(private val fragment: AddChatVoiceDialog) : g_2<Unit> {
    override fun accept(t: Unit) {
        // The emitted value is ignored. Every emission refreshes the UI.
        fragment.refreshHints()
    }
}
