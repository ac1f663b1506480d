/*
 * Loads recharge info from the repository whenever the trigger emits; the emitted Int is ignored,
 * so only the emission matters.
 */
package app.recharge.viewmodel2

import androidx.lifecycle.LiveData
import app.common.result.ApiResult
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import androidx.arch.core.util.Function

class RechargeInfoFunction(
        private val viewModel: RechargeViewModel
) : Function<Int, LiveData<ApiResult<RspGetRechargeInfoEntity>>> {
    override fun apply(i: Int): LiveData<ApiResult<RspGetRechargeInfoEntity>> {
        return viewModel.repository.getRechargeInfo()
    }

}
