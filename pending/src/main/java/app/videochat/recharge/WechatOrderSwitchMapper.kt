package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.WechatOrderModel
import com.wellara.gaia.rmbasecomponent.http.Resource

/**
 * Turns each WeChat order request into a new repository call with the same order id, peer id and
 * scene.
 */
class WechatOrderSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    d.d.a.c.a_2<VideoRechargeViewModel.RqGetOrderParams, LiveData<Resource<WechatOrderModel>>> {

    override fun apply(input: VideoRechargeViewModel.RqGetOrderParams): LiveData<Resource<WechatOrderModel>> =
        VideoRechargeViewModel.getRepository(viewModel).getWechatOrder(input.orderId, input.peer_id, input.scene)
}
