package app.login.handlers

import app.image2.KeyboardUtils
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Hides the soft keyboard whenever the session signal fires.
 */
class BindSessionConsumer(private val activity: GSBindPhoneActivity) : g_2<Unit> {
    override fun accept(unit: Unit) {
        KeyboardUtils.hideKeyboard(activity)
    }
}
