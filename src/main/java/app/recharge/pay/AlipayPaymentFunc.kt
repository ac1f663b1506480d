/*
 * Runs the Alipay SDK's payV2 with the given activity on the order's uri and wraps the returned
 * map in an AlipayResult.
 */
package app.recharge.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.wellara.gaia.finance.model.AlipayOrderModel
import rx.functions.Func1

class AlipayPaymentFunc(
        private val activity: Activity
) : Func1<AlipayOrderModel, AlipayResult> {
    override fun call(paramT: AlipayOrderModel): AlipayResult {
        val payTask = PayTask(activity)
        val map = payTask.payV2(paramT.uri, true)
        return AlipayResult(map)
    }
}
