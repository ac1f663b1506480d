package app.recharge

import com.wellara.gaia.finance.RechargeActivity
import io.reactivex.rxjava3.functions.Consumer as g_2

class HideLoadingConsumer(
    private val activity: RechargeActivity
) : g_2<Unit> {
    /**
     * The Unit event only triggers the loading state off.
     */
    override fun accept(unit: Unit) {
        activity.setLoading(false)
    }
}
