/*
 * Finishes the report screen on each Unit emission, ignoring the value it receives.
 */
package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import io.reactivex.rxjava3.functions.Consumer

class ImReportFinishConsumer(val activity: ImReportActivity): Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }

}
