package app.recharge

import com.wellara.gaia.finance.RechargeActivity
import j.b.m.g.g_2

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
