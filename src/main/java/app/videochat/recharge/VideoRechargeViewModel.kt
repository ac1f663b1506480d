/*
 * Loads recharge screen data through trigger LiveData. Callers set a value on one of three private
 * emitters. Transformations.switchMap then swaps in the LiveData the matching mapper gets from the
 * repository, exposed as recharge info, WeChat order and Alipay order results. The mappers reach
 * the private repository through the companion's getRepository.
 */
package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.api.ReChargeApiImpl
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import app.recharge.repository.RechargeRepository
import app.common.result.ApiResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

class VideoRechargeViewModel : ViewModel() {

    private val repository: RechargeRepository =
        RechargeRepository(ReChargeApiImpl())
    /**
     * Only its emissions matter; RechargeInfoSwitchMapper ignores the value itself.
     */
    private val emitter = MutableLiveData<Int>()
    private val wechatOrderEmitter = MutableLiveData<RqGetOrderParams>()
    private val aliPayOrderEmitter = MutableLiveData<RqGetOrderParams>()
    /**
     * switchMap observes its trigger only while this result has an active observer, and each new
     * trigger value detaches the previous source LiveData.
     */
    val chargeInfoLiveData: LiveData<ApiResult<RspGetRechargeInfoEntity>> =
        Transformations.switchMap(emitter, RechargeInfoSwitchMapper(this))
    val wechatOrderLiveData: LiveData<ApiResult<WechatOrderModel>> =
        Transformations.switchMap(wechatOrderEmitter, WechatOrderSwitchMapper(this))
    val alipayOrderLiveData: LiveData<ApiResult<AlipayOrderModel>> =
        Transformations.switchMap(aliPayOrderEmitter, AlipayOrderSwitchMapper(this))


    /**
     * setValue must run on the main thread; each call, even repeating 1, reruns the mapper.
     */
    fun fetchData() {
        emitter.setValue(1)
    }

    /**
     * Fields are copied into a new request object, so each call is a separate emission even with
     * equal arguments.
     */
    fun fetchWechatOrderInfo(orderId: Long, peer_id: Long, scene: Int) {
        wechatOrderEmitter.setValue(
            RqGetOrderParams(
                orderId = orderId,
                peer_id = peer_id,
                scene = scene
            )
        )
    }

    fun fetchAlipayOrderInfo(orderId: Long, peer_id: Long, scene: Int) {
        aliPayOrderEmitter.setValue(
            RqGetOrderParams(
                orderId = orderId,
                peer_id = peer_id,
                scene = scene
            )
        )
    }

    /**
     * Mutable holder of the arguments shared by both order triggers.
     */
    class RqGetOrderParams(
        var orderId: Long,
        var peer_id: Long,
        var scene: Int
    )

    /**
     * Lets the mapper classes reach the private repository field.
     */
    companion object {
        fun getRepository(viewModel: VideoRechargeViewModel) : RechargeRepository
                = viewModel.repository
    }
}
