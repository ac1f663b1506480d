/*
 * Defines the user-related actions sent through an MVI flow as one sealed hierarchy: requesting
 * verification codes, logging in by QQ, WeChat or phone, binding a phone, saving and fetching
 * profile data, and friend or blacklist changes. Actions with no payload are singleton objects,
 * and the rest are data classes carrying their inputs.
 */
package com.wellara.gaia.repository.middleware.action

import android.app.Activity
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import app.mvi.MviAction

/**
 * Because the class is sealed, a `when` over GSUserAction can be exhaustive without an else
 * branch.
 */
sealed class GSUserAction : MviAction {
    /**
     * Carried by GetCodeAction; unlike CheckCodeState it also has LOGIN, so a code can be
     * requested for login.
     */
    enum class GetCodeState {
        LOGIN,
        BIND,
        BIND_OLD,
        BIND_NEW,
    }

    /**
     * Carried by BindPhoneAction, so only bind flows check a code against a state.
     */
    enum class CheckCodeState {
        BIND,
        BIND_OLD,
        BIND_NEW,
    }


    /**
     * 获取验证码
     */
    data class GetCodeAction(
        val phone: String,
        val reqID: String,
        val state: GetCodeState,
    ) : GSUserAction()

    /**
     * QQ登录
     */
    data class LoginByQQAction(
        var activity: Activity?,
    ) : GSUserAction()

    /**
     * Carries no data, unlike LoginByQQAction, which needs an Activity.
     */
    object LoginByWXAction : GSUserAction()

    /**
     * 微信登录校验登录状态，是否微信登录跳转去了微信
     * */
    object RegisterLoginByWXStateAction : GSUserAction()

    /**
     * Has no state field, unlike BindPhoneAction.
     */
    data class LoginByPhoneAction(
        val phone: String,
        val code: String,
    ) : GSUserAction()


    /**
     * 绑定手机号
     */
    data class BindPhoneAction(
        val phone: String,
        val code: String,
        val state: CheckCodeState,
    ) : GSUserAction()

    /**
     * 保存用户信息
     */
    data class SaveUserInfoAction(
        val tip: String,
        val info: GSUserInfo,
    ) : GSUserAction()

    /**
     * 查看自己详情
     */
    object GetUserMineAction : GSUserAction()

    /**
     * 获取本地用户个人信息
     */
    object GetLocalUserInfoAction : GSUserAction()

    /**
     * 获取远端用户个人信息
     */
    object GetRemoteUserInfoAction : GSUserAction()

    /**
     * 获取用户个人信息
     */
    data class GetUserHomeAction(
        val id: Long,
    ) : GSUserAction()


    /**
     * 获取本地用户信息
     */
    data class GetLocalUserHomeAction(
        val uid: Long,
    ) : GSUserAction()

    /**
     * 更新用户主页
     */
    object RegisterHomePageUpdateAction : GSUserAction()


    /**
     * 加好友 删除好友
     */
    data class AddAndDeleteBuddyAction(
        val uid: Long,
        val content: String,
        val state: Int,
    ) : GSUserAction()

    /**
     * 拉黑 不拉黑
     */
    data class BlackListBuddyAction(
        val uid: Long,
        val state: Int,
    ) : GSUserAction()


}
