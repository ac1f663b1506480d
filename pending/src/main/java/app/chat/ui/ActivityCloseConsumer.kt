package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import j.b.m.g.g_2

class ActivityCloseConsumer(val activity: SingleChatMoreActivity) : g_2<Unit> {
    override fun accept(t: Unit?) {
        activity.finish()
    }

}
