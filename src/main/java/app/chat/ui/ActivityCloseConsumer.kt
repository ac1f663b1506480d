package app.chat.ui

import com.wellara.gaia.imbizcomponent.activity.SingleChatMoreActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class ActivityCloseConsumer(val activity: SingleChatMoreActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }

}
