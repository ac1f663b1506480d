/*
 * Logs every intent at info level under the GS_MVI tag.
 */
package app.mvi

import app.log.Logger
import io.reactivex.functions.Consumer

object IntentLogger : Consumer<MviIntent> {
    override fun accept(intent: MviIntent) {
        Logger.infoWithTag("GS_MVI", "intent = $intent")
    }
}
