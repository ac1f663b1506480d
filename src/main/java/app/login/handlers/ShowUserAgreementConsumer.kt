/*
 * On each emission, asks the activity's jump service to open the user-agreement H5 page in a web
 * view.
 */
package app.login.handlers

import app.chat.contract.ServiceRoutes
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import io.reactivex.rxjava3.functions.Consumer

class ShowUserAgreementConsumer(val activity: FenviRexActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        FenviRexActivity.getJumpService4(activity).jumpToWebView(activity, ServiceRoutes.H5Pages.RM_H5_PAGE_USER_AGREEMENT)
    }
}
