package app.state.effect.alt

import app.user.di.GSUserIntent.DeleteBuddy as AddAndDeleteBuddyIntent
import com.wellara.gaia.rmusercomponent.view.homepage.setting.GSUserSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class SettingItemClickConsumer(val activity: GSUserSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // The uid passed is the id of the user whose settings are open.
        GSUserSettingActivity.getIntentSubject(activity).onNext(AddAndDeleteBuddyIntent(uid = activity.id))
    }
}
