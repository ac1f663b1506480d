/*
 * Serves user actions mostly by delegating to the remote source, and adds a cache of home pages
 * keyed by user id plus a subject that publishes changed pages. getHomePage fills the cache after
 * a successful fetch. The buddy and blacklist calls update a cached page only if one is already
 * there, then push the new copy to userInfoSubject. A page must therefore be fetched before those
 * calls can emit anything. Local user info comes from the user SDK rather than from the remote
 * source.
 */
package app.user.datasource

import app.user.AppUserSdk
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.source.api.QQLogin
import com.wellara.gaia.repository.source.api.WXLogin
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class UserActionRepository(val userSDK: AppUserSdk, val localSource: UserActions, val remoteSource: UserActions) : UserActions {

    /**
     * The writers shown replace entries with data-class copies. getHomePage writes under
     * action.id, while the consumers read and write under action.uid.
     */
    var cache: HashMap<Long, UserState.HomePageInfo> = hashMapOf()

    /**
     * A PublishSubject replays nothing, so observers see only updates made after they subscribe.
     */
    var userInfoSubject: PublishSubject<UserState.HomePageInfo> = PublishSubject.create()

    val wxLoginSubject: PublishSubject<WXLogin> = PublishSubject.create()

    /**
     * The string is only a seed; the mapper reads the SDK value on each subscription.
     */
    fun getLocalInfo() = Single.just("getLocalInfo").map(LocalInfoMapper(this))

    /**
     * Each subscription starts a new SDK fetch.
     */
    fun   fetchUserInfoModel():Single<UserState.Info> = Single.create(UserInfoFetchSource(this))

    fun observeUserInfo(): Observable<UserState.HomePageInfo> {
        return userInfoSubject
    }

    override fun addAndDeleteBuddy(action: GSUserAction.AddAndDeleteBuddyAction): Single<Boolean> {
        // The consumer runs only on success, so a failed call leaves the cache and the subject
        // untouched.
        return remoteSource.addAndDeleteBuddy(action).doOnSuccess(AddBuddyConsumer(this, action))
    }

    override fun bindPhone(action: GSUserAction.BindPhoneAction): Single<BindPhone> {
        return remoteSource.bindPhone(action)
    }

    override fun blackListBuddy(action: GSUserAction.BlackListBuddyAction): Single<Boolean> {
        return remoteSource.blackListBuddy(action).doOnSuccess(BlackListBuddyConsumer(this, action))
    }

    override fun getCode(action: GSUserAction.GetCodeAction): Single<Boolean> {
        return remoteSource.getCode(action)
    }

    /**
     * Completes empty when no page is cached for the user.
     */
    fun getCachedUserInfo(action: GSUserAction.GetLocalUserHomeAction): Maybe<UserState.HomePageInfo> {
        return Maybe.fromCallable<UserState.HomePageInfo> { CachedUserLookup(this, action).apply(action) }
    }

    override fun getHomePage(action: GSUserAction.GetUserHomeAction): Single<UserState.HomePageInfo> {
        return remoteSource.getHomePage(action).doOnSuccess(HomePageCacheConsumer(this, action))
    }

    override fun getUserModel(action: GSUserAction.GetUserMineAction): Single<UserState.Info> {
        return remoteSource.getUserModel(action)
    }

    override fun getUserInfo(action: GSUserAction.LoginByPhoneAction): Single<GSUserInfo> {
        return remoteSource.getUserInfo(action)
    }

    override fun qqLogin(action: GSUserAction.LoginByQQAction): Single<QQLogin> {
        return remoteSource.qqLogin(action)
    }

    override fun loginByWX(action: GSUserAction.LoginByWXAction): Single<Boolean> {
        return remoteSource.loginByWX(action)
    }

    override fun saveUserInfo(action: GSUserAction.SaveUserInfoAction): Single<Boolean> {
        return remoteSource.saveUserInfo(action)
    }
}
