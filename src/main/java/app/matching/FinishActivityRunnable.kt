/*
 * Runnable that finishes the given GetOrderActivity whenever it is run.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderActivity

class FinishActivityRunnable(private val activity: GetOrderActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}
