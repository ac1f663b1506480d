/*
 * Receives only recharge info responses that passed the success filter and posts their payload as
 * success. A null resultEntity throws, and Rx hands that to the error action.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class RechargeInfoSuccessConsumer(
  private val liveData: MutableLiveData<ApiResult<RspGetRechargeInfoEntity>>
) : Action1<RspNvwaDefault<RspGetRechargeInfoEntity>> {
  override fun call(rnd: RspNvwaDefault<RspGetRechargeInfoEntity>) {
    liveData.postValue(ApiResult.success(rnd.resultEntity ?: throw NullPointerException()))
  }
}
