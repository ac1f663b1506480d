/*
 * Runs blacklist actions for one chat. Each method sends one request with scope TYPE_ALL and
 * subscribes a callback, passing blackListAction to the callback's base class as its result
 * holder. The pull and unpull callbacks set blackListAction with TYPE_IN or TYPE_OUT and a success
 * flag. The check callback posts its state to isInBlackList.
 */
package app.dalmelia.social

import androidx.lifecycle.MutableLiveData
import com.wellara.gaia.commoncomponent.api.useraction.UserActionApi
import app.common.result.ApiResult as Resource
import app.livedata.PlainLiveData as BaseViewModel

class SingleChatMoreViewModel : BaseViewModel() {
    private var userActionApi: UserActionApi = UserActionApi()
    /**
     * Holds no value until the first check response is posted.
     */
    var isInBlackList = MutableLiveData<Resource<Boolean>>()

    /**
     * The first value says which action ran (TYPE_IN for pull, TYPE_OUT for unpull), and the
     * second says whether it succeeded.
     */
    var blackListAction = MutableLiveData<Resource<Pair<String,Boolean>>>()

    /**
     * 解除拉黑
     */

    fun unPullInBlackList(targetId: Long) {
        val reqUnPullBlackParam = UserActionApi.ReqUnPullBlackParam(targetId, TYPE_ALL)
        userActionApi.unPullBlack(reqUnPullBlackParam)
                .subscribe(UnPullBlackListCallback(this,"outblack",blackListAction))
    }

    /**
     * 检查拉黑状态
     */
    fun checkinInBlackList(targetId: Long) {
        val reqCheckInBlack = UserActionApi.ReqCheckInBlackParam(targetId, TYPE_ALL)
        userActionApi.checkInBlack(reqCheckInBlack)
                .subscribe(CheckInBlackListCallback(this,"checkInblackList",blackListAction))
    }






    fun pullInBlackList(targetId: Long) {
        val reqBlackParam = UserActionApi.ReqPullBlackParam(targetId, TYPE_ALL)
        userActionApi.pullBlack(reqBlackParam)
                .subscribe(PullBlackListCallback(this,"pullblack",blackListAction))
    }


    companion object {
        /**
         * 我的黑名单
         */
        const val TYPE_IN = "in"

        /**
         * 别人的黑名单
         */
        const val TYPE_OUT = "out"

        /**
         * 所有黑名单
         */
        const val TYPE_ALL = "all"

        /**
         * 聊天界面
         */
        const val TYPE_CHAT = "chat"

    }
}
