/*
 * Closes the bind-phone activity whenever the Unit stream it is subscribed to emits.
 */
package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class BindPhoneFinishConsumer(val activity: GSBindPhoneActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }
}
