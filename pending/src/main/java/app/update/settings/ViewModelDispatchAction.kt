package app.update.settings

import io.reactivex.rxjava3.functions.Consumer

/**
 * Each emission asks the activity's service to launch from this activity.
 */
class ViewModelDispatchAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        GSSettingActivity.peekService(activity).launch(activity)
    }
}
