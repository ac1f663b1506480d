/*
 * Runs on every recharge info response before filtering. It posts an error carrying the server's
 * errorMessage only when the envelope reports failure.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class RechargeInfoFailureConsumer(
  private val liveData: MutableLiveData<ApiResult<RspGetRechargeInfoEntity>>
) : Action1<RspNvwaDefault<RspGetRechargeInfoEntity>> {
  override fun call(rnd: RspNvwaDefault<RspGetRechargeInfoEntity>) {
    if (!rnd.isSuccess) {
      liveData.postValue(ApiResult.error(rnd.errorMessage, null))
    }
  }
}
