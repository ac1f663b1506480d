/*
 * Pushes a Refresh intent into the activity's subject on each emission; GSUpdateViewModel maps
 * Refresh to GetUpdateInfo.
 */
package app.update.settings

import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class SignalEmitAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        GSSettingActivity.peekSubject(activity).onNext(GSUpdateIntent.Refresh)
    }
}
