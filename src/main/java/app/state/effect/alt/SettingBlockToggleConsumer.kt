/*
 * Toggles the block state of the user whose settings are open. The current view state decides
 * whether an unblock intent or a block intent is pushed into the activity's intent subject.
 */
package app.state.effect.alt

import app.user.di.GSUserIntent.BlackOnBuddy as BlackListBuddyIntent
import app.user.di.GSUserIntent.BlackOffBuddy as UnBlackListBuddyIntent
import com.wellara.gaia.rmusercomponent.view.homepage.setting.GSUserSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class SettingBlockToggleConsumer(val activity: GSUserSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // isBlack changes only when a block result succeeds, so the choice follows the last
        // confirmed state.
        if (GSUserSettingActivity.getViewState(activity).userState.isBlack) {
            GSUserSettingActivity.getIntentSubject(activity).onNext(UnBlackListBuddyIntent(activity.id))
        } else {
            GSUserSettingActivity.getIntentSubject(activity).onNext(BlackListBuddyIntent(activity.id))
        }
    }
}
