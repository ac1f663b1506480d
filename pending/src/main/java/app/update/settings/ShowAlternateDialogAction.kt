package app.update.settings

import app.chat.contract.ServiceRoutes
import io.reactivex.rxjava3.functions.Consumer

class ShowAlternateDialogAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Opens the about-us privacy page in a web view through the activity's service.
        GSSettingActivity.peekService(activity).openWeb(
            activity, ServiceRoutes.H5Pages.aboutUsPrivacyUrl
        )
    }
}
