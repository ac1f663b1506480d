/*
 * Opens the report screen for the current chat peer, passing its uid and name, whenever the Rx
 * stream emits.
 */
package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import io.reactivex.rxjava3.functions.Consumer

class ReportOpenConsumer(val activity: SingleChatMoreActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        ImReportActivity.Companion.start(activity, activity.getPeerUid(), activity.getPeerName())
    }

}
