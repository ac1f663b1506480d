package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import j.b.m.g.g_2

class BindPhoneFinishConsumer(val activity: GSBindPhoneActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        // Closes the bind screen for every emitted event.
        activity.finish()
    }
}
