/*
 * Subscriber for the blacklist check. After the base class handles the response, it posts the
 * returned state as a success to the view model's isInBlackList.
 */
package app.dalmelia.social

import androidx.lifecycle.MutableLiveData
import com.wellara.gaia.commoncomponent.api.useraction.GsUserCheckBlackEntity
import app.common.result.ApiResult as Resource
import app.net.callback.CallbackSubscriber
import com.obronix.common.network.api.RspNvwaDefault

class CheckInBlackListCallback(  private val viewModel : SingleChatMoreViewModel,name:String,result:MutableLiveData<*>)
    : CallbackSubscriber<RspNvwaDefault<GsUserCheckBlackEntity>>(name,result) {
    override fun onNext(rnd: RspNvwaDefault<GsUserCheckBlackEntity>?) {
        super.onNext(rnd)
        // A null response or state throws here, after super.onNext has already run.
        viewModel.isInBlackList.postValue(Resource.success(rnd?.resultEntity?.state!!))
    }
}
