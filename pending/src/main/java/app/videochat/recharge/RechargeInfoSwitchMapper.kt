package app.videochat.recharge

import androidx.lifecycle.LiveData
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.rmbasecomponent.http.Resource

class RechargeInfoSwitchMapper(private val viewModel: VideoRechargeViewModel) :
    d.d.a.c.a_2<Int, LiveData<Resource<RspGetRechargeInfoEntity>>> {

    /**
     * The emitted value is ignored; every emission triggers a fresh fetch.
     */
    override fun apply(input: Int?): LiveData<Resource<RspGetRechargeInfoEntity>> =
        VideoRechargeViewModel.getRepository(viewModel).fetchRechargeInfo()
}
