/*
 * On each emission, sends a PhoneLogin intent into the activity's subject, carrying the temporary
 * phone and code held at that moment.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent as LoginIntent
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class LoginSubmitConsumer(val activity: FenviRexActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        FenviRexActivity.getSubject(activity).onNext(LoginIntent.PhoneLogin(FenviRexActivity.getTempPhone(activity), FenviRexActivity.getTempCode(activity)))
    }
}
