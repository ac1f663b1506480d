package app.videochat.recharge

import androidx.lifecycle.LiveData
import app.recharge.repository.RechargeDataSource
import com.wellara.gaia.finance.api.ReChargeApiImpl
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import app.recharge.repository.RechargeRepository
import com.wellara.gaia.rmbasecomponent.http.Resource
import com.wellara.gaia.rmbasecomponent.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData as H
import d.t.ca

class VideoRechargeViewModel : BaseViewModel() {

    /**
     * Each view model builds its own repository; the mappers reach it through getRepository.
     */
    private val repository: RechargeRepository =
        RechargeRepository(RechargeDataSource(ReChargeApiImpl()))
    private val emitter = H<Int>()
    private val wechatOrderEmitter = H<RqGetOrderParams>()
    private val aliPayOrderEmitter = H<RqGetOrderParams>()
    /**
     * Each value pushed into emitter starts a new recharge info request through the switch mapper.
     */
    val chargeInfoLiveData: LiveData<Resource<RspGetRechargeInfoEntity>> =
        ca.b(emitter, RechargeInfoSwitchMapper(this))
    val wechatOrderLiveData: LiveData<Resource<WechatOrderModel>> =
        ca.b(wechatOrderEmitter, WechatOrderSwitchMapper(this))
    val alipayOrderLiveData: LiveData<Resource<AlipayOrderModel>> =
        ca.b(aliPayOrderEmitter, AlipayOrderSwitchMapper(this))


    fun fetchData() {
        // The value 1 is never read; any emission starts a refetch.
        emitter.b(1)
    }

    fun fetchWechatOrderInfo(orderId: Long, peer_id: Long, scene: Int) {
        // Each call starts a new WeChat order request built from these parameters.
        wechatOrderEmitter.b(
            RqGetOrderParams(
                orderId = orderId,
                peer_id = peer_id,
                scene = scene
            )
        )
    }

    fun fetchAlipayOrderInfo(orderId: Long, peer_id: Long, scene: Int) {
        aliPayOrderEmitter.b(
            RqGetOrderParams(
                orderId = orderId,
                peer_id = peer_id,
                scene = scene
            )
        )
    }

    class RqGetOrderParams(
        var orderId: Long,
        var peer_id: Long,
        var scene: Int
    )

    companion object {
        /**
         * Lets the separate switch mapper classes reach the private repository.
         */
        fun getRepository(viewModel: VideoRechargeViewModel) : RechargeRepository
                = viewModel.repository
    }
}
