package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData as H
import rx.functions.Action1 as b_2

internal class RechargeInfoErrorConsumer(
  private val liveData: H<ApiResult<RspGetRechargeInfoEntity>>
) : b_2<Throwable> {
  /**
   * Handles thrown errors, not failed responses; posts the exception message, which may be null.
   */
  override fun call(e: Throwable) {
    e.printStackTrace()
    liveData.postValue(ApiResult.error(e.message, null))
  }
}
