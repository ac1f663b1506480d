/*
 * Handles the terminal error of the Alipay order stream. It prints the stack trace and posts an
 * error result whose message may be null.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.AlipayOrderModel
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class AlipayErrorConsumer(
  private val liveData: MutableLiveData<ApiResult<AlipayOrderModel>>
) : Action1<Throwable>{
  override fun call(e: Throwable) {
    e.printStackTrace()
    liveData.postValue(ApiResult.error(e.message, null))
  }
}
