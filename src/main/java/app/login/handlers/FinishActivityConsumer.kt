package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Closes the portrait check screen.
 */
class FinishActivityConsumer(private val activity: GSCheckProtraitActivity) : g_2<Unit> {
    override fun accept(unit: Unit) {
        activity.finish()
    }
}
