package app.recharge.repository

import com.wellara.gaia.finance.model.WechatOrderModel
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData as H
import rx.functions.Action1 as b_2

internal class WechatErrorConsumer(
  private val liveData: H<ApiResult<WechatOrderModel>>
) : b_2<Throwable> {
  /**
   * Reports thrown failures; the posted message is the exception's and can be null.
   */
  override fun call(e: Throwable) {
    e.printStackTrace()
    liveData.postValue(ApiResult.error(e.message, null))
  }
}
