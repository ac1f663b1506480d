package app.dalmelia.social

import androidx.lifecycle.MutableLiveData
import com.wellara.gaia.commoncomponent.api.useraction.GsChatPullBlackEntity
import app.common.result.ApiResult as Resource
import app.net.callback.CallbackSubscriber
import com.obronix.common.network.api.RspNvwaDefault

class PullBlackListCallback(  private val viewModel : SingleChatMoreViewModel,name:String,result:MutableLiveData<*>)
    : CallbackSubscriber<RspNvwaDefault<GsChatPullBlackEntity>>(name,result) {
    override fun onNext(rnd: RspNvwaDefault<GsChatPullBlackEntity>?) {
        super.onNext(rnd)
        // A null response throws; a failed request is still reported as success with false, so
        // observers must read the Boolean.
        // Set, not posted: onCompleted posts "unloaded" right after, and a pending post would
        // replace this result before the page sees it.
        if (rnd?.isSuccess!!) {
            viewModel.blackListAction.setValue(Resource.success(Pair(SingleChatMoreViewModel.TYPE_IN,true)))
        } else {
            viewModel.blackListAction.setValue(Resource.success(Pair(SingleChatMoreViewModel.TYPE_IN,false)))
        }
    }
}
