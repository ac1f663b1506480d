/*
 * Implements UserActions by sending each GSUserAction either to the user SDK or to UserApi. SDK
 * calls wrap a SingleOnSubscribe in Single.create, so the SDK work starts on every subscribe and
 * its listener ends the Single. HTTP calls pass UserApi's stream through a ResponseMappers mapper
 * and a result mapper, then through singleOrError, so an empty or multi-item response becomes an
 * error.
 */
package app.gaia.switchmap

import app.network.service.UserApi
import app.http.mapping.ResponseMappers
import app.user.AppUserSdk
import app.user.datasource.UserActions
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.AddAndRemoveFriend
import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.source.api.PullBlack
import com.wellara.gaia.repository.source.api.QQLogin
import io.reactivex.Single

class UserActionRepository(
        private val userApi: UserApi,
        private val userSDK: AppUserSdk
) : UserActions {

    /**
     * The when is an expression with no else branch, so the compiler requires every GetCodeState
     * to map to a source.
     */
    override fun getCode(action: GSUserAction.GetCodeAction): Single<Boolean> {
        return when (action.state) {
            GSUserAction.GetCodeState.LOGIN -> Single.create(PhoneLoginCodeSource(action))
            GSUserAction.GetCodeState.BIND -> Single.create(PhoneBindCodeSource(action))
            GSUserAction.GetCodeState.BIND_NEW -> Single.create(NewPhoneRebindCodeSource(action))
            GSUserAction.GetCodeState.BIND_OLD -> Single.create(OldPhoneRebindCodeSource(action))
        }
    }

    /**
     * The action is not read. The shared WechatLoginSubscriber object makes a new callback per
     * subscription, so subscriptions never share an emitter.
     */
    override fun loginByWX(action: GSUserAction.LoginByWXAction): Single<Boolean> {
        return Single.create(WechatLoginSubscriber)
    }

    override fun qqLogin(action: GSUserAction.LoginByQQAction): Single<QQLogin> {
        return Single.create(QQLoginSubscriber(action))
    }

    override fun getUserInfo(action: GSUserAction.LoginByPhoneAction): Single<GSUserInfo> {
        return Single.create(PhoneLoginSource(action))
    }

    /**
     * Picks the SDK call by CheckCodeState. Only the old-phone path copies a seqId from the
     * response into BindPhone; the other two emit an empty one.
     */
    override fun bindPhone(action: GSUserAction.BindPhoneAction): Single<BindPhone> {
        return when (action.state) {
            GSUserAction.CheckCodeState.BIND -> Single.create(PhoneBindSubscriber(action))
            GSUserAction.CheckCodeState.BIND_NEW -> Single.create(NewPhoneRebindSubscriber(action))
            GSUserAction.CheckCodeState.BIND_OLD -> Single.create(OldPhoneRebindSubscriber(action))
        }
    }

    override fun saveUserInfo(action: GSUserAction.SaveUserInfoAction): Single<Boolean> {
        return Single.create(SaveUserModelSubscriber(action))
    }

    /**
     * Loads the caller's own page from UserApi and converts it with UserInfoDataConverter. No
     * field of the action is read.
     */
    override fun getUserModel(action: GSUserAction.GetUserMineAction): Single<UserState.Info> {
        return userApi
                .getMyPageInfo()
                .map(ResponseMappers.strictMapper())
                .map(UserInfoDataConverter)
                .singleOrError()
    }

    /**
     * The uid is read when getHomePage is called, not on subscribe. A null userModel gives uid 0.
     * A non-null model of another type throws ClassCastException before any Single exists.
     */
    override fun getHomePage(action: GSUserAction.GetUserHomeAction): Single<UserState.HomePageInfo> {
        return userApi
                .getUserPageInfo(action.id)
                .map(ResponseMappers.strictMapper())
                .map(
                        UidUserInfoMapper(
                                (userSDK.userModel as GSUserInfo?)?.uid ?: 0
                        )
                )
                .singleOrError()
    }

    /**
     * A state of 1 sends a friend request with action.content as its message. Any other value,
     * such as 0, removes the friend with an empty message.
     */
    override fun addAndDeleteBuddy(action: GSUserAction.AddAndDeleteBuddyAction): Single<Boolean> {
        return if (action.state == 1) {
                    userApi
                            .addFriend(AddAndRemoveFriend(fromUid = action.uid, msg = action.content))
                            .map(ResponseMappers.plainMapper())
                            .map(AddFriendResultMapper)
                            .singleOrError()
                } else {
                    userApi
                            .removeFriend(AddAndRemoveFriend(fromUid = action.uid, msg = ""))
                            .map(ResponseMappers.plainMapper())
                            .map(RemoveFriendResultMapper)
                            .singleOrError()
                }
    }

    /**
     * A state of 1 blocks action.uid and any other value unblocks it. Both branches send PullBlack
     * with the literal "all".
     */
    override fun blackListBuddy(action: GSUserAction.BlackListBuddyAction): Single<Boolean> {
        return if (action.state == 1) {
            userApi
                    .blockUser(PullBlack(action.uid, "all"))
                    .map(ResponseMappers.plainMapper())
                    .map(BaseModelAlwaysTrue)
                    .singleOrError()
        } else {
            userApi
                    .unblockUser(PullBlack(action.uid, "all"))
                    .map(ResponseMappers.plainMapper())
                    .map(BaseModelAcceptAll)
                    .singleOrError()
        }
    }

}
