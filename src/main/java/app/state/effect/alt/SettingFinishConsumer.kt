package app.state.effect.alt

import com.wellara.gaia.rmusercomponent.view.homepage.setting.GSUserSettingActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class SettingFinishConsumer(val activity: GSUserSettingActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        // Finishes with no result set.
        activity.finish()
    }
}
