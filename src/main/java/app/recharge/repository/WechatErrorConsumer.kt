/*
 * Handles the terminal error of the WeChat order stream. It prints the stack trace and posts an
 * error result whose message may be null.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.WechatOrderModel
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class WechatErrorConsumer(
  private val liveData: MutableLiveData<ApiResult<WechatOrderModel>>
) : Action1<Throwable> {
  override fun call(e: Throwable) {
    e.printStackTrace()
    liveData.postValue(ApiResult.error(e.message, null))
  }
}
