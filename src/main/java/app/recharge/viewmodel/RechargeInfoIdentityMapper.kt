/*
 * Identity function for Transformations.map on recharge info: it returns the given ApiResult
 * unchanged, so the provider's LiveData mirrors the repository's values exactly.
 */
package app.recharge.viewmodel

import app.common.result.ApiResult
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import androidx.arch.core.util.Function

object RechargeInfoIdentityMapper : Function<ApiResult<RspGetRechargeInfoEntity>, ApiResult<RspGetRechargeInfoEntity>> {
  override fun apply(c: ApiResult<RspGetRechargeInfoEntity>): ApiResult<RspGetRechargeInfoEntity> {
    return c
  }
}
