/*
 * Filter that passes an Alipay order response on to the success consumer only when isSuccess is
 * true.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1

internal object AlipayOrderSuccessPredicate :
  Func1<RspNvwaDefault<AlipayOrderModel>, Boolean> {
  override fun call(o: RspNvwaDefault<AlipayOrderModel>): Boolean {
    return  o.isSuccess
  }
}
