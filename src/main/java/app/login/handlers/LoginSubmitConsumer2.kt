/*
 * On each Unit event, asks for a login code by pushing a GetPhoneCode intent for the stored temp
 * phone.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent.GetPhoneCode
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class LoginSubmitConsumer2(private val activity: FenviRexActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        FenviRexActivity.getSubject(activity)
            .onNext(GetPhoneCode(FenviRexActivity.getTempPhone(activity)))
    }
}
