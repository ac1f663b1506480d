/*
 * switchMap function for the WeChat order stream: each new request object from the view model
 * becomes a fresh repository query, passing its order id, peer id and scene.
 */
package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.WechatOrderModel
import app.common.result.ApiResult

class WechatOrderSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    androidx.arch.core.util.Function<VideoRechargeViewModel.RqGetOrderParams, LiveData<ApiResult<WechatOrderModel>>> {

    override fun apply(input: VideoRechargeViewModel.RqGetOrderParams): LiveData<ApiResult<WechatOrderModel>> =
        VideoRechargeViewModel.getRepository(viewModel).getWechatOrder(input.orderId, input.peer_id, input.scene)
}
