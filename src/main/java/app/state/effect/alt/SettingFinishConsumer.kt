/*
 * Closes the user settings screen when its Unit event fires, with no result set and no custom
 * transition.
 */
package app.state.effect.alt

import com.wellara.gaia.rmusercomponent.view.homepage.setting.GSUserSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class SettingFinishConsumer(val activity: GSUserSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }
}
