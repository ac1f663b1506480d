package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.ImReportActivity
import j.b.m.g.g_2

class ImReportFinishConsumer(val activity: ImReportActivity): g_2<Unit> {
    override fun accept(t: Unit?) {
        activity.finish()
    }

}
