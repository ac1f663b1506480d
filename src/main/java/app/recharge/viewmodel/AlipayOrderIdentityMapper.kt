/*
 * Identity function for Transformations.map: it returns the same ApiResult instance, so the mapped
 * LiveData emits exactly what the repository posted.
 */
package app.recharge.viewmodel

import app.common.result.ApiResult
import com.wellara.gaia.finance.model.AlipayOrderModel
import androidx.arch.core.util.Function

object AlipayOrderIdentityMapper : Function<ApiResult<AlipayOrderModel>, ApiResult<AlipayOrderModel>> {
  override fun apply(c: ApiResult<AlipayOrderModel>): ApiResult<AlipayOrderModel> {
    return c
  }
}
