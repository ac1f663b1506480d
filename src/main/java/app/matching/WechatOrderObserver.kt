/*
 * When a WeChat order result succeeds with non-null data, passes the order and the dialog's pay
 * callback to the shared PayManager to start WeChat Pay. Other statuses are ignored.
 */
package app.matching

import app.common.result.ApiResult
import com.wellara.gaia.finance.model.WechatOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer

    class WechatOrderObserver(private val fragment: RechargeDialog) : Observer<ApiResult<WechatOrderModel>> {
        override fun onChanged(t: ApiResult<WechatOrderModel>) {
            if (t.status == Status.SUCCESS) {
                t.data?.let {
                    PayManager.instance.doWxPay(it, fragment.payCallback)
                }
            }
        }
    }
