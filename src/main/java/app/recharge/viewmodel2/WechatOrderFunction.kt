/*
 * Maps order parameters to the repository's WeChat order request; RechargeViewModel passes it to
 * switchMap, so each new parameter set yields a new request LiveData.
 */
package app.recharge.viewmodel2

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.finance.model.WechatOrderModel
import androidx.arch.core.util.Function

class WechatOrderFunction(
        private val viewModel: RechargeViewModel
): Function<RechargeViewModel.RqGetOrderParams, LiveData<ApiResult<WechatOrderModel>>> {
    override fun apply(input: RechargeViewModel.RqGetOrderParams): LiveData<ApiResult<WechatOrderModel>> {
        return viewModel.repository.getWechatOrder(input.orderId, input.peerUid, input.scene)
    }

}
