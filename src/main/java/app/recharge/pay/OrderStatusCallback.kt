/*
 * Handles one order-status response while polling. A missing response or entity, or state 0, asks
 * the manager to retry with this retry count. State 2 reports success through the weakly held
 * callback and then removes the task.
 */
package app.recharge.pay

import com.wellara.gaia.finance.model.PayResultEntity
import com.wellara.gaia.finance.view.manager.PayManager
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Action1
import java.lang.ref.WeakReference

class OrderStatusCallback<T>(
        private val payManager: PayManager,
        private val callbackRef: WeakReference<PayCallback>?,
        private val orderId: String,
        private val retryCount: Int,
) : Action1<RspNvwaDefault<PayResultEntity>> {
    override fun call(rnd: RspNvwaDefault<PayResultEntity>?) {
        if (rnd == null || rnd.resultEntity == null) {
            payManager.retryQuery(retryCount, orderId)
        } else {
            // state 0 queries again, state 2 reports success; other states are ignored
            when (rnd.resultEntity!!.orderState) {
                0 -> {
                    payManager.retryQuery(retryCount, orderId)
                }
                2 -> {
                    // If the callback has already been collected, the success report is skipped,
                    // but the task is still removed.
                    callbackRef?.get()?.onPaySuccess(rnd.resultEntity)
                    payManager.removeTask(orderId)
                }
            }
        }
    }
}
