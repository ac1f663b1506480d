/*
 * Returns the photo at the current banner position to the caller. The cached entry at that
 * position is put in the result under "url", and then the screen closes with the zoom-out
 * animation.
 */
package app.homepage.listeners

import android.content.Intent
import app.user.update.UpdateCache
import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.homepage.GSPhotoListActivity
import io.reactivex.rxjava3.functions.Consumer

class PhotoResultConsumer(private val activity: GSPhotoListActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val intent = Intent()
            .putExtra("url", UpdateCache.entries[GSPhotoListActivity.getCurrentPosition(activity)])

        // Result code 1 is set before finish() so that the caller receives it.
        activity.setResult(1, intent)
        activity.finish()
        activity.overridePendingTransition(0, R.anim.anim_zoom_out)
    }
}
