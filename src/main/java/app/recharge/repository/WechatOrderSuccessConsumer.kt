/*
 * Receives only WeChat order responses that passed the success filter and posts their payload as
 * success. A null resultEntity throws, and Rx routes that to the error action.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.WechatOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class WechatOrderSuccessConsumer(
  private val liveData: MutableLiveData<ApiResult<WechatOrderModel>>
) : Action1<RspNvwaDefault<WechatOrderModel>> {
  override fun call(rnd: RspNvwaDefault<WechatOrderModel>) {
    liveData.postValue(ApiResult.success(rnd.resultEntity ?: throw NullPointerException()))
  }
}
