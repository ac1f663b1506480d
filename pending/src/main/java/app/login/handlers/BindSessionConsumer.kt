package app.login.handlers

import app.base.util.KeyboardUtils
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import j.b.m.g.g_2

/**
 * Hides the soft keyboard whenever the session signal fires.
 */
class BindSessionConsumer(private val activity: GSBindPhoneActivity) : g_2<Unit> {
    override fun accept(unit: Unit) {
        KeyboardUtils.hideKeyboard(activity)
    }
}
