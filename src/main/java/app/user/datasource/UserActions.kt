/*
 * Contract for user operations, from buddy and blacklist changes and phone, QQ and WX login to
 * binding a phone, getCode, home pages and saving user info. Every method returns a Single that
 * emits one result or fails.
 */
package app.user.datasource

import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.source.api.QQLogin
import io.reactivex.Single

/**
 * Each method pairs one action type with its result.
 */
interface UserActions {
    fun addAndDeleteBuddy(action: GSUserAction.AddAndDeleteBuddyAction): Single<Boolean>

    fun bindPhone(action: GSUserAction.BindPhoneAction): Single<BindPhone>

    fun blackListBuddy(action: GSUserAction.BlackListBuddyAction): Single<Boolean>

    fun getCode(action: GSUserAction.GetCodeAction): Single<Boolean>

    /**
     * UserActionRepository caches the page this returns after success.
     */
    fun getHomePage(action: GSUserAction.GetUserHomeAction): Single<UserState.HomePageInfo>

    fun  getUserModel(action: GSUserAction.GetUserMineAction): Single<UserState.Info>

    fun getUserInfo(action: GSUserAction.LoginByPhoneAction): Single<GSUserInfo>

    fun qqLogin(action: GSUserAction.LoginByQQAction): Single<QQLogin>

    fun loginByWX(action: GSUserAction.LoginByWXAction): Single<Boolean>

    fun saveUserInfo(action: GSUserAction.SaveUserInfoAction): Single<Boolean>
}
