package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class ImReportFinishConsumer(val activity: ImReportActivity): g_2<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }

}
