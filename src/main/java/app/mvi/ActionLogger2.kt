/*
 * Logs every action reaching the processor at info level under tag GS_MVI.
 */
package app.mvi

import app.log.Logger
import io.reactivex.functions.Consumer

object ActionLogger2 : Consumer<MviAction> {
    override fun accept(action: MviAction?) {
        Logger.infoWithTag("GS_MVI", "MviProcessor.action = $action")
    }
}
