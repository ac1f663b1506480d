/*
 * switchMap function for recharge info: the trigger's integer, even null, is ignored, and each
 * emission makes a new repository call for recharge info.
 */
package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import app.common.result.ApiResult

class RechargeInfoSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    androidx.arch.core.util.Function<Int, LiveData<ApiResult<RspGetRechargeInfoEntity>>> {

    override fun apply(input: Int?): LiveData<ApiResult<RspGetRechargeInfoEntity>> =
        VideoRechargeViewModel.getRepository(viewModel).getRechargeInfo()
}
