/*
 * Maps order parameters to the repository's Alipay order request; RechargeViewModel passes it to
 * switchMap, so each new parameter value starts a fresh request LiveData.
 */
package app.recharge.viewmodel2

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.finance.model.AlipayOrderModel
import androidx.arch.core.util.Function

class AlipayOrderFunction(
        private val viewModel: RechargeViewModel
): Function<RechargeViewModel.RqGetOrderParams, LiveData<ApiResult<AlipayOrderModel>>> {
    override fun apply(input: RechargeViewModel.RqGetOrderParams): LiveData<ApiResult<AlipayOrderModel>> {
        return viewModel.repository.getAlipayOrder(input.orderId, input.peerUid, input.scene)
    }

}
