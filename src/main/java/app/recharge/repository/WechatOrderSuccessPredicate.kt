/*
 * Filter that passes a WeChat order response on to the success consumer only when isSuccess is
 * true.
 */
package app.recharge.repository

import com.wellara.gaia.finance.model.WechatOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1

internal object WechatOrderSuccessPredicate :
  Func1<RspNvwaDefault<WechatOrderModel>, Boolean> {
  override fun call(o: RspNvwaDefault<WechatOrderModel>): Boolean {
    return o.isSuccess
  }
}
