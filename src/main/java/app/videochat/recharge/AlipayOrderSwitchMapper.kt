/*
 * switchMap function for the Alipay order stream: each new request object from the view model
 * becomes a fresh repository query, passing its order id, peer id and scene.
 */
package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.AlipayOrderModel
import app.common.result.ApiResult

class AlipayOrderSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    androidx.arch.core.util.Function<VideoRechargeViewModel.RqGetOrderParams, LiveData<ApiResult<AlipayOrderModel>>> {

    override fun apply(input: VideoRechargeViewModel.RqGetOrderParams): LiveData<ApiResult<AlipayOrderModel>> =
        VideoRechargeViewModel.getRepository(viewModel).getAlipayOrder(input.orderId, input.peer_id, input.scene)
}
