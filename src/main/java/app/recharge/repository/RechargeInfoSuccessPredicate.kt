/*
 * Filter that passes a recharge info response on to the success consumer only when its isSuccess
 * flag is true.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1

internal object RechargeInfoSuccessPredicate :
  Func1<RspNvwaDefault<RspGetRechargeInfoEntity>, Boolean> {
  override fun call(o: RspNvwaDefault<RspGetRechargeInfoEntity>): Boolean {
    return o.isSuccess
  }
}
