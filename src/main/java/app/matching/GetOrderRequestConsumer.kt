/*
 * On each Unit, calls handleOrder with 2 and the activity's askNo. It does nothing while askNo is
 * null.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderActivity
import io.reactivex.rxjava3.functions.Consumer

class GetOrderRequestConsumer(private val activity: GetOrderActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.askNo?.let {
            activity.handleOrder(2, it)
        }
    }
}
