/*
 * Runs on every WeChat order response before filtering. It posts an error with the server's
 * errorMessage only when the envelope reports failure.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.WechatOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class WechatOrderFailureConsumer(
  private val liveData: MutableLiveData<ApiResult<WechatOrderModel>>
) : Action1<RspNvwaDefault<WechatOrderModel>> {
  override fun call(rnd: RspNvwaDefault<WechatOrderModel>) {
    if (!rnd.isSuccess) {
      liveData.postValue(ApiResult.error(rnd.errorMessage, null))
    }
  }
}
