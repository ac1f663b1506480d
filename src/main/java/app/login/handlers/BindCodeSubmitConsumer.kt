/*
 * On each Unit event, pushes a BindPhone intent into the bind-phone activity's subject, built from
 * the phone and code that the input consumers last stored on that activity.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent.BindPhone as BindPhone2
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class BindCodeSubmitConsumer(private val activity: GSBindPhoneActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        GSBindPhoneActivity.getSubject(activity)
            .onNext(
                BindPhone2(
                    GSBindPhoneActivity.getTempPhone(activity),
                    GSBindPhoneActivity.getTempCode(activity)
                )
            )
    }
}
