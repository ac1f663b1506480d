/*
 * Closes the photo list screen when its Unit event fires: the activity finishes and plays the
 * zoom-out exit animation, with no enter animation for the screen that reappears.
 */
package app.homepage.listeners

import com.wellara.gaia.rmusercomponent.R
import com.wellara.gaia.rmusercomponent.view.homepage.GSPhotoListActivity
import io.reactivex.rxjava3.functions.Consumer

class PhotoCloseConsumer(val activity: GSPhotoListActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.finish()
        activity.overridePendingTransition(0, R.anim.anim_zoom_out)
    }
}
