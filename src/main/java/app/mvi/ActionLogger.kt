/*
 * Logs every action, including null, at info level under the GS_MVI tag.
 */
package app.mvi

import app.log.Logger
import io.reactivex.functions.Consumer

object ActionLogger : Consumer<MviAction?> {
    override fun accept(action: MviAction?) {
        Logger.infoWithTag("GS_MVI", "action = $action")
    }
}
