/*
 * Opens the ROMAN_ABOUT_US_GREEN_H5 page in a web view through the activity's service whenever the
 * Rx stream emits a Unit.
 */
package app.update.settings

import app.chat.contract.ServiceRoutes
import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class ShowErrorDialogAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        GSSettingActivity.peekService(activity).jumpToWebView(
            activity, ServiceRoutes.H5Pages.ROMAN_ABOUT_US_GREEN_H5
        )
    }
}
