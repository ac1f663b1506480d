/*
 * RxJava consumer that, on each emission, animates the cached rl_menu layout in with the
 * activity's mShowAction and makes it visible. It also hides tv_menu while keeping its layout
 * space, since it is set to INVISIBLE rather than GONE.
 */
package app.videochat.call

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.VideoChatPreviewActivity
import io.reactivex.rxjava3.functions.Consumer

class PreviewMenuShowConsumer(private val activity: VideoChatPreviewActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        (activity.findCachedViewById(R.id.rl_menu) as RelativeLayout).startAnimation(activity.mShowAction)
        (activity.findCachedViewById(R.id.rl_menu) as RelativeLayout).visibility = View.VISIBLE
        (activity.findCachedViewById(R.id.tv_menu) as TextView).visibility = View.INVISIBLE
    }
}
