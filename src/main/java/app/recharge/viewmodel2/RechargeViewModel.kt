/*
 * Holds the recharge screen's data flows: three trigger LiveData fields each feed a switchMap that
 * asks the repository for recharge info, a WeChat order or an Alipay order. Callers set a trigger
 * through the fetch methods and observe the matching result LiveData, which only runs its mapped
 * request while observed.
 */
package app.recharge.viewmodel2

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import app.recharge.repository.RechargeRepository
import com.wellara.gaia.finance.api.ReChargeApiImpl
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class RechargeViewModel: ViewModel() {
    /**
     * Internal so the three Function classes can reach the repository.
     */
    internal val repository = RechargeRepository(ReChargeApiImpl())

    class RqGetOrderParams(var orderId: Long, var peerUid: Long, var scene: Int)

    private val emitter = MutableLiveData<Int>()
    private val wechatOrderEmitter = MutableLiveData<RqGetOrderParams>()
    private val aliPayOrderEmitter = MutableLiveData<RqGetOrderParams>()

    val chargeInfoLiveData: LiveData<ApiResult<RspGetRechargeInfoEntity>> =
            Transformations.switchMap(emitter, RechargeInfoFunction(this))

    val wechatOrderLiveData: LiveData<ApiResult<WechatOrderModel>> =
        Transformations.switchMap(wechatOrderEmitter, WechatOrderFunction(this))

    val alipayOrderLiveData: LiveData<ApiResult<AlipayOrderModel>> =
        Transformations.switchMap(aliPayOrderEmitter, AlipayOrderFunction(this))

    fun fetchAlipayOrderInfo(orderId: Long, peerUid: Long, scene: Int) {
        // setValue must be called on the main thread; each call makes switchMap replace the
        // previous Alipay request LiveData.
        aliPayOrderEmitter.setValue(RqGetOrderParams(orderId, peerUid, scene))
    }

    fun fetchWechatOrderInfo(orderId: Long, peerUid: Long, scene: Int) {
        wechatOrderEmitter.setValue(RqGetOrderParams(orderId, peerUid, scene))
    }

    fun fetchData() {
        // The value 1 has no meaning of its own, since RechargeInfoFunction ignores its input.
        emitter.setValue(1)
    }
}
