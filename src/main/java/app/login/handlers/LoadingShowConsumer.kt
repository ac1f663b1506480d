/*
 * On each emission, sets the WeChat click flag and shows the loading dialog as non-cancelable. It
 * then pushes a WXLogin intent into the activity's subject, so the dialog is already up when the
 * login starts.
 */
package app.login.handlers

import app.fenvirex.mvi.FenviRexIntent as LoginIntent
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class LoadingShowConsumer(val activity: FenviRexActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        FenviRexActivity.setClickWechat(activity, true)
        FenviRexActivity.getDialog4(activity).setCancelable(false)
        FenviRexActivity.getDialog4(activity).show()
        FenviRexActivity.getSubject(activity).onNext(LoginIntent.WXLogin)
    }
}
