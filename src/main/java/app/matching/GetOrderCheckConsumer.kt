/*
 * On each Unit received, asks the activity to check the order for its current askNo.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderActivity
import io.reactivex.rxjava3.functions.Consumer

class GetOrderCheckConsumer(private val activity: GetOrderActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.checkOrder(activity.askNo)
    }
}
