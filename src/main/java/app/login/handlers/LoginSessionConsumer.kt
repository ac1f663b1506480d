/*
 * On each Unit event, hides the soft keyboard for the login activity.
 */
package app.login.handlers

import app.image2.KeyboardUtils
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class LoginSessionConsumer(private val activity: FenviRexActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        KeyboardUtils.hideKeyboard(activity)
    }
}
