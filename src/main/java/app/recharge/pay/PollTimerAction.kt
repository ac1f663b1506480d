/*
 * On each timer tick, ignoring the tick value, asks the manager to check the order's result with
 * its retry count.
 */
package app.recharge.pay

import com.wellara.gaia.finance.view.manager.PayManager
import rx.functions.Action1

/**
 * 轮询查询订单状态
 */
class PollTimerAction<T>(
        private val payManager: PayManager,
        private val orderId: String,
        private val retryCount: Int
) : Action1<Long> {
    override fun call(i: Long?) {
        payManager.checkPayResult(orderId, retryCount)
    }
}
