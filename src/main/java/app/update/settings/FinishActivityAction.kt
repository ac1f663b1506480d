/*
 * Closes the settings activity each time the Rx stream emits a Unit.
 */
package app.update.settings

import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class FinishActivityAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
    }
}
