/*
 * Begins an Alipay payment by registering a PendingPayment for the order with the manager, then
 * tells the callback the payment has started; a null order id is registered under an empty key.
 */
package app.recharge.pay

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import rx.functions.Action0

class AlipayPayAction(
    private val payManager: PayManager,
    private val order: AlipayOrderModel,
    private val callback: PayCallback) : Action0 {
    override fun call() {
        payManager.addTask(order.orderId ?: "", PendingPayment(order.orderId ?: "", callback))
        callback.onPayStarted()
    }
}
