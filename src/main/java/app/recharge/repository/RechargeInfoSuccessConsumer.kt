package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData as H
import rx.functions.Action1 as b_2

internal class RechargeInfoSuccessConsumer(
  private val liveData: H<ApiResult<RspGetRechargeInfoEntity>>
) : b_2<RspNvwaDefault<RspGetRechargeInfoEntity>> {
  /**
   * Requires an entity on every successful response; a missing one throws NullPointerException
   * instead of posting.
   */
  override fun call(rnd: RspNvwaDefault<RspGetRechargeInfoEntity>) {
    liveData.postValue(ApiResult.success(rnd.resultEntity ?: throw NullPointerException()))
  }
}
