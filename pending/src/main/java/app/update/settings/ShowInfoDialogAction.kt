package app.update.settings

import app.chat.contract.ServiceRoutes
import io.reactivex.rxjava3.functions.Consumer

class ShowInfoDialogAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Opens the forbid-rule page in a web view through the activity's service.
        GSSettingActivity.peekService(activity).openWeb(
            activity, ServiceRoutes.H5Pages.forbidRuleUrl
        )
    }
}
