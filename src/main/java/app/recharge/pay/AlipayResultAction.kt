/*
 * Handles the Alipay SDK result for one order: one status defers to a delayed server check, and
 * every other status reports an error to the stored callback and drops the task.
 */
package app.recharge.pay

import app.log.Logger
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import rx.functions.Action1

class AlipayResultAction(
        private val payManager: PayManager,
        private val order: AlipayOrderModel
) : Action1<AlipayResult> {
    override fun call(paramT: AlipayResult) {
        Logger.debug("GsPay", "支付宝直结果 $paramT")
        // A null order id becomes an empty key, so lookup and removal both use that key.
        val orderId = order.orderId ?: ""
        // Here no callback is called and the task stays registered; checkPayResultDelay is left to
        // settle the outcome.
        if (paramT.resultStatus == "9000") {
            payManager.checkPayResultDelay(orderId, 10, 500)
        } else if (paramT.resultStatus == "6001") {
            // Code -2 matches the cancel code documented on PayCallback.onPayError.
            val task = payManager.payTaskMap[orderId]
            task?.callbackRef?.get()?.onPayError(-2, "取消支付")
            payManager.removeTask(orderId)
        } else {
            // Any other status is a failed payment: the callback is told, then the task dropped.
            payManager.payTaskMap[orderId]?.callbackRef?.get()?.onPayError(PayManager.CODE_UNKNOWN_ERROR, "支付失败")
            payManager.removeTask(orderId)
        }
    }
}
