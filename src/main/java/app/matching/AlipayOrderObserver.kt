/*
 * Turns a successful Alipay order result into a payment. On SUCCESS with non-null data, it hands
 * the order to the shared PayManager along with the dialog's activity and pay callback. Other
 * statuses are ignored.
 */
package app.matching

import app.common.result.ApiResult
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.view.manager.PayManager
import com.wellara.gaia.rmbasecomponent.http.Status
import androidx.lifecycle.Observer

        class AlipayOrderObserver(private val fragment: RechargeDialog) : Observer<ApiResult<AlipayOrderModel>> {
            override fun onChanged(t: ApiResult<AlipayOrderModel>) {
                if (t.status == Status.SUCCESS) {
                    t.data?.let {
                        PayManager.instance.doAlipay(fragment.requireActivity(), it, fragment.payCallback)
                    }
                }
            }
        }
