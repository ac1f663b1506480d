/*
 * Clears cached data on each emission: shows the activity's dialog, empties Fresco's image caches
 * and the files directory, then posts ResetCacheSizeTask to the main handler 500 ms later.
 */
package app.update.settings

import app.base.util.FileUtils
import app.base.util.MainHandlerUtil as MainHandler
import com.facebook.drawee.backends.pipeline.Fresco
import com.wellara.gaia.checkUpdate.GSSettingActivity
import io.reactivex.rxjava3.functions.Consumer

class ClearCacheAction(val activity: GSSettingActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Made non-cancelable so that only ResetCacheSizeTask closes it.
        GSSettingActivity.peekDialog(
            activity
        ).setCancelable(false)
        GSSettingActivity.peekDialog(
            activity
        ).show()
        Fresco.getImagePipeline().clearCaches()
        FileUtils.deleteRecursively(activity.filesDir, false)
        MainHandler.handler.postDelayed(
            ResetCacheSizeTask(this), 500L
        )
    }
}
