/*
 * Receives payment progress: start, success with an optional result entity, error with a code and
 * message, and close.
 */
package app.recharge.pay

import com.wellara.gaia.finance.model.PayResultEntity

interface PayCallback {
    /**
     * -2 取消获取未成功支付
     */
    fun onPayError(code: Int, msg: String)

    /**
     * 开始支付
     */
    fun onPayStarted()

    /**
     * 支付成功
     */
    fun onPaySuccess(entity: PayResultEntity?)

    fun onPayClosed()
}
