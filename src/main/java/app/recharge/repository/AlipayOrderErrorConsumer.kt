/*
 * Runs on every Alipay order response before filtering. It posts an error with the server's
 * errorMessage only when the envelope reports failure.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class AlipayOrderErrorConsumer(
  private val liveData: MutableLiveData<ApiResult<AlipayOrderModel>>
) : Action1<RspNvwaDefault<AlipayOrderModel>> {
  override fun call(rnd: RspNvwaDefault<AlipayOrderModel>) {
    if (!rnd.isSuccess) {
      liveData.postValue(ApiResult.error(rnd.errorMessage, null))
    }
  }
}
