/*
 * Opens the gold detail H5 page in a web view through the activity's web router each time the
 * stream emits.
 */
package app.recharge

import app.chat.contract.ServiceRoutes
import com.wellara.gaia.finance.RechargeActivity
import io.reactivex.rxjava3.functions.Consumer

class RechargeRequestConsumer(
    private val activity: RechargeActivity
) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        activity.webRouter
            .jumpToWebView(activity, ServiceRoutes.H5Pages.ROMAN_GOLD_DETAIL_H5)
    }
}
