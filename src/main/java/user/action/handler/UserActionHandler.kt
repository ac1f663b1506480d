/*
 * Implements UserActions on top of AppUserSdk. Its two reads build the user's own info and home
 * page from the SDK's cached userModel, with no network call. Each read wraps the action in
 * Single.just and maps it through a mapper that holds this handler. The mapper reaches the SDK
 * through the public userSDK field.
 */
package user.action.handler

import app.user.AppUserSdk
import app.user.datasource.UserActions
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.source.api.QQLogin
import io.reactivex.Single

class UserActionHandler(val userSDK: AppUserSdk) : UserActions {
    override fun getCode(action: GSUserAction.GetCodeAction): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun loginByWX(action: GSUserAction.LoginByWXAction): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun qqLogin(action: GSUserAction.LoginByQQAction): Single<QQLogin> {
        TODO("Not yet implemented")
    }

    override fun getUserInfo(action: GSUserAction.LoginByPhoneAction): Single<GSUserInfo> {
        TODO("Not yet implemented")
    }

    override fun bindPhone(action: GSUserAction.BindPhoneAction): Single<BindPhone> {
        TODO("Not yet implemented")
    }

    override fun saveUserInfo(action: GSUserAction.SaveUserInfoAction): Single<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * The mapper runs on each subscription, so it sees the userModel current at that moment. Any
     * exception thrown inside map arrives as the Single's error.
     */
    override fun getUserModel(action: GSUserAction.GetUserMineAction): Single<UserState.Info> {
        return Single
                .just(action)
                .map(UserMineMapper(this))
    }

    /**
     * Follows the same pattern as getUserModel. If userModel is null or not a GSUserInfo,
     * UserHomeMapper's cast throws and the Single fails.
     */
    override fun getHomePage(action: GSUserAction.GetUserHomeAction): Single<UserState.HomePageInfo> {
        return Single
                .just(action)
                .map(UserHomeMapper(this))
    }

    override fun addAndDeleteBuddy(action: GSUserAction.AddAndDeleteBuddyAction): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun blackListBuddy(action: GSUserAction.BlackListBuddyAction): Single<Boolean> {
        TODO("Not yet implemented")
    }

}
