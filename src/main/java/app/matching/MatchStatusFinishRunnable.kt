/*
 * Finishes GetOrderActivity only when the matching info has showType 2 and its askNo equals the
 * activity's askNo.
 */
package app.matching

import com.wellara.gaia.commoncomponent.connection.GSMatchingInfo
import com.wellara.gaia.videochat.match.GetOrderActivity

class MatchStatusFinishRunnable(private val info: GSMatchingInfo, private val activity: GetOrderActivity) :
    Runnable {
    override fun run() {
        if (info.showType == 2 && activity.askNo == info.askNo) {
            activity.finish()
        }
    }
}
