/*
 * On each Unit event, finishes the portrait-check activity.
 */
package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity
import io.reactivex.rxjava3.functions.Consumer

class FinishActivityConsumer(private val activity: GSCheckProtraitActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        activity.finish()
    }
}
