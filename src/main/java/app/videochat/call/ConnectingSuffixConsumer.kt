/*
 * Animates the connecting label. Each tick value from an Rx stream sets the label's suffix to
 * between zero and three dots.
 */
package app.videochat.call

import android.widget.TextView
import com.wellara.gaia.videochat.R
import com.wellara.gaia.videochat.chat.CallOutActivity
import io.reactivex.rxjava3.functions.Consumer

class ConnectingSuffixConsumer(private val activity: CallOutActivity) : Consumer<Long> {
    // Cycles the trailing dots of the connecting label on every tick
    override fun accept(it: Long) {
        // For example, tick 4 gives no dots, 5 gives ".", 6 gives ".." and 7 gives "...". A
        // negative tick yields a remainder of zero or less and lands in the first branch.
        val remainder = it % 4
        when {
            remainder < 1L -> {
                (activity.findCachedViewById(R.id.tvConnectingSuffix) as TextView).text = ""
            }
            remainder < 2L -> {
                (activity.findCachedViewById(R.id.tvConnectingSuffix) as TextView).text = "."
            }
            remainder < 3L -> {
                (activity.findCachedViewById(R.id.tvConnectingSuffix) as TextView).text = ".."
            }
            remainder < 4L -> {
                (activity.findCachedViewById(R.id.tvConnectingSuffix) as TextView).text = "..."
            }
        }
    }
}
