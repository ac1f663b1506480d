/*
 * Turns each RechargeApi call into a new MutableLiveData of ApiResult and hands it back as
 * read-only LiveData. Each method subscribes at once and wires the helpers in one order: the
 * failure consumer in doOnNext, the success predicate in filter, then the success and error
 * consumers in subscribe. Only the consumers hold the mutable reference, so they are the only
 * writers. Every call starts a new request and new LiveData, and nothing is cached between calls.
 */
package app.recharge.repository

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import app.recharge.api.RechargeApi
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RechargeItemModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import androidx.lifecycle.MutableLiveData

class RechargeRepository(private val api: RechargeApi) {

  fun getRechargeInfo(): LiveData<ApiResult<RspGetRechargeInfoEntity>> {
    val liveData = MutableLiveData<ApiResult<RspGetRechargeInfoEntity>>()
    // Only this method posts a loading state. Because postValue keeps just the latest pending
    // value, a fast response can replace loading before observers ever see it.
    liveData.postValue(ApiResult.loading(null))

    // doOnNext must come before filter. Otherwise a failed envelope would be dropped silently
    // instead of being posted as an error. Transport exceptions and a null-payload throw both end
    // in RechargeInfoErrorConsumer.
    api.getRechargeInfo()
      .doOnNext(RechargeInfoFailureConsumer(liveData))
      .filter(RechargeInfoSuccessPredicate)
      .subscribe(RechargeInfoSuccessConsumer(liveData), RechargeInfoErrorConsumer(liveData))
    return liveData
  }

  fun getWechatOrder(
    userId: Long,
    productId: Long,
    payType: Int
  ): LiveData<ApiResult<WechatOrderModel>> {
    // No loading value is posted, so observers receive nothing until the order response or the
    // error arrives.
    val liveData = MutableLiveData<ApiResult<WechatOrderModel>>()

    // Same order as getRechargeInfo: a failed envelope posts an error and is then filtered out, so
    // WechatOrderSuccessConsumer sees only successful responses.
    api.getWechatOrder(userId, productId, payType)
      .doOnNext(WechatOrderFailureConsumer(liveData))
      .filter(WechatOrderSuccessPredicate)
      .subscribe(WechatOrderSuccessConsumer(liveData), WechatErrorConsumer(liveData))
    return liveData
  }

  fun getAlipayOrder(
    userId: Long,
    productId: Long,
    payType: Int
  ): LiveData<ApiResult<AlipayOrderModel>> {
    val liveData = MutableLiveData<ApiResult<AlipayOrderModel>>()

    // A failed envelope is posted as an error by AlipayOrderErrorConsumer, and
    // AlipayOrderSuccessPredicate then drops it before the success consumer.
    api.getAlipayOrder(userId, productId, payType)
      .doOnNext(AlipayOrderErrorConsumer(liveData))
      .filter(AlipayOrderSuccessPredicate)
      .subscribe(AlipayOrderSuccessConsumer(liveData), AlipayErrorConsumer(liveData))

    return liveData
  }


  // Posts a fixed sample recharge list instead of calling the api.
  private fun buildRechargeInfo(liveData: MutableLiveData<ApiResult<RspGetRechargeInfoEntity>>){
    val rechargeItems = mutableListOf<RechargeItemModel>()
    // The range 0..5 is inclusive, so the list holds six identical items.
    for(i in 0..5){
      rechargeItems += RechargeItemModel(
        111,
        12,
        98f,
        "https://tinypng.com/web/output/ecfn0cr4w0p95zjrcv95cv76kmkf3gf2/icon%EF%BC%8Fjinbi.png",
        RechargeItemModel.ActivityInfo(
          "限时活动",
          1333
        )
      )
    }

    // Posts success directly, with no loading state before it.
    liveData.postValue(
      ApiResult.success(
        RspGetRechargeInfoEntity(
          2000,
          "金币可用于文字聊天或视频聊天。",
          rechargeItems
        )
      )
    )
  }

}
