package app.dalmelia.social

import androidx.lifecycle.MutableLiveData
import com.wellara.gaia.commoncomponent.api.useraction.GsChatPullBlackEntity
import app.common.result.ApiResult as Resource
import app.net.callback.CallbackSubscriber
import com.obronix.common.network.api.RspNvwaDefault

class UnPullBlackListCallback(private val viewModel : SingleChatMoreViewModel,name:String,result:MutableLiveData<*>)
    : CallbackSubscriber<RspNvwaDefault<GsChatPullBlackEntity>>(name,result) {
    override fun onNext(rnd: RspNvwaDefault<GsChatPullBlackEntity>?) {
        super.onNext(rnd)
        // Reported with TYPE_OUT; a null response throws, and a failure is reported as success with
        // false.
        // Set, not posted: onCompleted posts "unloaded" right after, and a pending post would
        // replace this result before the page sees it.
        if (rnd?.isSuccess!!) {
            viewModel.blackListAction.setValue(Resource.success(Pair(SingleChatMoreViewModel.TYPE_OUT,true)))
        } else {
            viewModel.blackListAction.setValue(Resource.success(Pair(SingleChatMoreViewModel.TYPE_OUT,false)))
        }
    }
}
