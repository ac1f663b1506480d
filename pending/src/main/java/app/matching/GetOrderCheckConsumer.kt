package app.matching

import com.wellara.gaia.videochat.match.GetOrderActivity
import j.b.m.g.g_2

/**
 * Passes askNo through to checkOrder unchanged, even when it is null.
 */
class GetOrderCheckConsumer(private val activity: GetOrderActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        activity.checkOrder(activity.askNo)
    }
}
