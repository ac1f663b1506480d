/*
 * Receives only responses that AlipayOrderSuccessPredicate let through and posts their payload as
 * success. A null resultEntity throws here, and Rx routes the throw to the subscription's error
 * action.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import app.common.result.ApiResult
import androidx.lifecycle.MutableLiveData
import rx.functions.Action1

internal class AlipayOrderSuccessConsumer(
  private val liveData: MutableLiveData<ApiResult<AlipayOrderModel>>
) : Action1<RspNvwaDefault<AlipayOrderModel>> {
  override fun call(rnd: RspNvwaDefault<AlipayOrderModel>) {
    liveData.postValue(ApiResult.success(rnd.resultEntity ?: throw NullPointerException()))
  }
}
