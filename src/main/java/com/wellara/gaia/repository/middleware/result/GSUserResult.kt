/*
 * Declares the results a user flow can emit, with one sealed subtype per user operation and each
 * subtype split into Success, Failure and InFlight. Every level is sealed, so a when over
 * GSUserResult, or over one operation's result, can be exhaustive without an else branch. The
 * classes only hold data: they share no state and need no call order.
 */
package com.wellara.gaia.repository.middleware.result

import app.mvi.MviResult
import app.user2.UserState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.source.api.BindPhone

/**
 * Implements MviResult, so any of these subtypes can be passed wherever the MVI layer accepts a
 * result.
 */
sealed class GSUserResult : MviResult {
    sealed class GetCodeResult : GSUserResult() {
        data class Success(val data: Boolean) : GetCodeResult()
        data class Failure(val error: Throwable) : GetCodeResult()
        /**
         * A singleton with no payload, so every emission is the same instance and a reducer can
         * match it with is or ==.
         */
        object InFlight : GetCodeResult()
    }

    sealed class LoginByQQResult : GSUserResult() {
        /**
         * QQLogin is written fully qualified because it is not imported, unlike BindPhone.
         */
        data class Success(val data: com.wellara.gaia.repository.source.api.QQLogin) : LoginByQQResult()
        data class Failure(val error: Throwable) : LoginByQQResult()
        object InFlight : LoginByQQResult()
    }

    sealed class LoginByWXResult : GSUserResult() {
        data class Success(val data: Boolean) : LoginByWXResult()
        data class Failure(val error: Throwable) : LoginByWXResult()
        object InFlight : LoginByWXResult()
    }
    sealed class RegisterLoginByWXStateResult : GSUserResult() {
        data class Success(val data: com.wellara.gaia.repository.source.api.WXLogin) : RegisterLoginByWXStateResult()
        data class Failure(val error: Throwable) : RegisterLoginByWXStateResult()
        object InFlight : RegisterLoginByWXStateResult()
    }
    sealed class LoginByPhoneResult : GSUserResult(){
        data class Success(val data: GSUserInfo) : LoginByPhoneResult()
        data class Failure(val error: Throwable) : LoginByPhoneResult()
        object InFlight : LoginByPhoneResult()
    }
    sealed class BindPhoneResult : GSUserResult(){
        data class Success(val data: BindPhone) : BindPhoneResult()
        data class Failure(val error: Throwable) : BindPhoneResult()
        object InFlight : BindPhoneResult()
    }
    sealed class SaveUserInfoResult : GSUserResult(){
        /**
         * This is the only Success here with a String field: it carries a tip alongside the
         * Boolean flag.
         */
        data class Success(val data: Boolean,val tip:String) : SaveUserInfoResult()
        data class Failure(val error: Throwable) : SaveUserInfoResult()
        object InFlight : SaveUserInfoResult()
    }
    sealed class GetUserInfoResult : GSUserResult(){
        data class Success(val data: UserState.Info) : GetUserInfoResult()
        data class Failure(val error: Throwable) : GetUserInfoResult()
        object InFlight : GetUserInfoResult()
    }
    sealed class GetUserDefaultInfoResult : GSUserResult(){
        /**
         * The payload type is the same as in GetUserInfoResult.Success, so only the enclosing type
         * tells the two apart, and a reducer must match on the subclass.
         */
        data class Success(val data: UserState.Info) : GetUserDefaultInfoResult()
        data class Failure(val error: Throwable) : GetUserDefaultInfoResult()
        object InFlight : GetUserDefaultInfoResult()
    }
    sealed class GetUserHomeResult : GSUserResult(){
        data class Success(val data: UserState.HomePageInfo) : GetUserHomeResult()
        data class Failure(val error: Throwable) : GetUserHomeResult()
        object InFlight : GetUserHomeResult()
    }
    sealed class GetLocalUserHomeResult : GSUserResult(){
        /**
         * HomePageInfo is shared with GetUserHomeResult.Success in the same way, so these are
         * distinguished only by type.
         */
        data class Success(val data: UserState.HomePageInfo) : GetLocalUserHomeResult()
        data class Failure(val error: Throwable) : GetLocalUserHomeResult()
        object InFlight : GetLocalUserHomeResult()
    }
    sealed class AddAndDeleteBuddyResult : GSUserResult(){
        /**
         * Success and Failure both carry state, so the Int reaches the reducer however the
         * operation ends.
         */
        data class Success(val data: Boolean,val state : Int) : AddAndDeleteBuddyResult()
        data class Failure(val error: Throwable,val state : Int) : AddAndDeleteBuddyResult()
        object InFlight : AddAndDeleteBuddyResult()
    }
    sealed class BlackListBuddyResult : GSUserResult(){
        /**
         * This has the same shape as AddAndDeleteBuddyResult but is a distinct type, so each is
         * handled in its own branch.
         */
        data class Success(val data: Boolean,val state : Int) : BlackListBuddyResult()
        data class Failure(val error: Throwable,val state :Int) : BlackListBuddyResult()
        object InFlight : BlackListBuddyResult()
    }

}
