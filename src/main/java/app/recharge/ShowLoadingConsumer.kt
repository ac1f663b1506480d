/*
 * Turns on the recharge activity's loading state each time the stream it subscribes to emits.
 */
package app.recharge

import com.wellara.gaia.finance.RechargeActivity
import io.reactivex.rxjava3.functions.Consumer

class ShowLoadingConsumer(
    private val activity: RechargeActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        activity.setLoading(true)
    }
}
