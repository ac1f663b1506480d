package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData as H
import rx.functions.Action1 as b_2

internal class RechargeInfoFailureConsumer(
  private val liveData: H<ApiResult<RspGetRechargeInfoEntity>>
) : b_2<RspNvwaDefault<RspGetRechargeInfoEntity>> {
  /**
   * Runs on every response before filtering; posts the server's error message only when the flag
   * reports failure.
   */
  override fun call(rnd: RspNvwaDefault<RspGetRechargeInfoEntity>) {
    if (!rnd.isSuccess) {
      liveData.postValue(ApiResult.error(rnd.errorMessage, null))
    }
  }
}
