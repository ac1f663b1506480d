package app.recharge.viewmodel2

import androidx.lifecycle.LiveData
import app.common.result.Resource
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import d.d.a.c.a_2

class RechargeInfoFunction(
        private val viewModel: RechargeViewModel
) : a_2<Int, LiveData<Resource<RspGetRechargeInfoEntity>>> {
    /**
     * The argument is unused; every emission refetches recharge info.
     */
    override fun apply(i: Int): LiveData<Resource<RspGetRechargeInfoEntity>> {
        return viewModel.repository.fetchRechargeInfo()
    }

}
