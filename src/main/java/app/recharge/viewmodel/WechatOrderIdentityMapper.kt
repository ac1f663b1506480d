/*
 * Identity function for Transformations.map on WeChat orders: it returns the given ApiResult as
 * is, so observers see the repository's values unchanged.
 */
package app.recharge.viewmodel

import app.common.result.ApiResult
import com.wellara.gaia.finance.model.WechatOrderModel
import androidx.arch.core.util.Function

object WechatOrderIdentityMapper : Function<ApiResult<WechatOrderModel>, ApiResult<WechatOrderModel>> {
  override fun apply(c: ApiResult<WechatOrderModel>): ApiResult<WechatOrderModel> {
    return c
  }
}
