package app.update.settings

import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Each emission asks the activity's service to open the video preview (beauty settings) from
 * this activity.
 */
class ViewModelDispatchAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        GSSettingActivity.peekService(activity).jumpToVideoChatPreview(activity)
    }
}
