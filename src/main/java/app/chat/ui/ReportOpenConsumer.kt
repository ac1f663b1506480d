package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class ReportOpenConsumer(val activity: SingleChatMoreActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        ImReportActivity.Companion.start(activity, activity.getPeerUid(), activity.getPeerName())
    }

}
