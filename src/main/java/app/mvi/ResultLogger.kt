/*
 * Logs every result at info level under the GS_MVI tag.
 */
package app.mvi

import app.log.Logger
import io.reactivex.functions.Consumer

object ResultLogger : Consumer<MviResult> {
    override fun accept(result: MviResult) {
        Logger.infoWithTag("GS_MVI", "result = $result")
    }
}
