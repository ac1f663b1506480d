/*
 * On each Unit event, hides the soft keyboard for the bind-phone activity.
 */
package app.login.handlers

import app.image2.KeyboardUtils
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class BindSessionConsumer(private val activity: GSBindPhoneActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        KeyboardUtils.hideKeyboard(activity)
    }
}
