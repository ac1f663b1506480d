package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import j.b.m.g.g_2

/**
 * Closes the portrait check screen.
 */
class FinishActivityConsumer(private val activity: GSCheckProtraitActivity) : g_2<Unit> {
    override fun accept(unit: Unit) {
        activity.finish()
    }
}
