/*
 * On each Unit event, rechecks the send-code state, then requests a bind code for the stored temp
 * phone.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent.GetBindCode
import com.wellara.gaia.gslogincomponent.view.GSBindPhoneActivity
import io.reactivex.rxjava3.functions.Consumer

class BindPhoneSubmitConsumer(private val activity: GSBindPhoneActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        // Runs before the GetBindCode intent is emitted.
        GSBindPhoneActivity.checkSendCode(activity)
        GSBindPhoneActivity.getSubject(activity)
            .onNext(GetBindCode(GSBindPhoneActivity.getTempPhone(activity)))
    }
}
