package app.recharge.pay

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import rx.functions.Action0 as a_2

class AlipayPayAction(
    private val payManager: PayManager,
    private val order: AlipayOrderModel,
    private val callback: PayCallback) : a_2 {
    override fun call() {
        // A null orderId is keyed as an empty string, so such orders share one map entry.
        payManager.addTask(order.orderId ?: "", PendingPayment(order.orderId ?: "", callback))
        // Registers the pending task before notifying start, so later result handling can find the
        // callback.
        callback.onPayStarted()
    }
}
