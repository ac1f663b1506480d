package app.chat.voice.dialog

import io.reactivex.rxjava3.functions.Consumer as g_2
import kotlin.Unit as sa

/**
 * Forwards the click to the owner's second-option callback; does nothing when no callback is set.
 */
class SecondCallbackConsumer(private val owner: ShareDialog) : g_2<sa> {
    override fun accept(t: sa) {
        owner.listener?.copyLink()
    }
}
