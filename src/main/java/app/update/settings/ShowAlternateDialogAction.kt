/*
 * Opens the privacy policy H5 page in a web view through the activity's service whenever the Rx
 * stream emits a Unit.
 */
package app.update.settings

import app.chat.contract.ServiceRoutes
import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class ShowAlternateDialogAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        GSSettingActivity.peekService(activity).jumpToWebView(
            activity, ServiceRoutes.H5Pages.RM_H5_PAGE_PRIVACY_POLICY
        )
    }
}
