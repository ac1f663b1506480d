/*
 * Reacts to a WeChat order result by passing the order model to the pay manager, with the
 * activity's pay callback receiving the outcome; any status other than success is ignored.
 */
package app.recharge

import androidx.lifecycle.Observer
import app.common.result.ApiResult
import com.wellara.gaia.finance.RechargeActivity
import com.wellara.gaia.finance.model.WechatOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import com.wellara.gaia.rmbasecomponent.http.Status

class WechatOrderObserver(
    private val activity: RechargeActivity
) : Observer<ApiResult<WechatOrderModel>> {
    override fun onChanged(result: ApiResult<WechatOrderModel>) {
        when (result.status) {
            Status.SUCCESS -> {
                // A success whose data is null starts no payment.
                result.data?.let {
                    PayManager.instance.doWxPay(it, activity.payCallback)
                }
            }
            else -> {}
        }
    }
}
