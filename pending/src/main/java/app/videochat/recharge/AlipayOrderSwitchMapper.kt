package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.rmbasecomponent.http.Resource

/**
 * Turns each Alipay order request into a new repository call with the same order id, peer id and
 * scene.
 */
class AlipayOrderSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    d.d.a.c.a_2<VideoRechargeViewModel.RqGetOrderParams, LiveData<Resource<AlipayOrderModel>>> {

    override fun apply(input: VideoRechargeViewModel.RqGetOrderParams): LiveData<Resource<AlipayOrderModel>> =
        VideoRechargeViewModel.getRepository(viewModel).getAlipayOrder(input.orderId, input.peer_id, input.scene)
}
