/*
 * RxJava 3 Consumer of Unit items: each item runs the hide steps on the activity's cached views,
 * and the item itself is ignored.
 */
package app.videochat.call

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Animates the menu out and hides it, then shows the menu label again: the reverse of
 * PreviewMenuShowConsumer.
 */
class PreviewDoneConsumer(private val activity: VideoChatPreviewActivity) : Consumer<Unit> {
    /**
     * The casts throw if rl_menu or tv_menu is missing or of another type; rl_menu is set GONE
     * right after its hide animation starts.
     */
    override fun accept(unit: Unit) {
        (activity.findCachedViewById(R.id.rl_menu) as RelativeLayout).startAnimation(activity.mHiddenAction)
        (activity.findCachedViewById(R.id.rl_menu) as RelativeLayout).visibility = View.GONE
        (activity.findCachedViewById(R.id.tv_menu) as TextView).visibility = View.VISIBLE
    }
}
