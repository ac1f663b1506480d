package app.matching

import com.wellara.gaia.videochat.match.GetOrderActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

/**
 * Passes askNo through to checkOrder unchanged, even when it is null.
 */
class GetOrderCheckConsumer(private val activity: GetOrderActivity) : g_2<Unit> {
    override fun accept(t: Unit) {
        activity.checkOrder(activity.askNo)
    }
}
