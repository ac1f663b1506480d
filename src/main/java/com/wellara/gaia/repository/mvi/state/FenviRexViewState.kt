/*
 * Holds what the login and bind-phone screens render as one immutable value. EffectState picks the
 * single effect to show, and Data carries the latest login or bind outcomes for that effect to
 * read. A state starts from initial() and is replaced whole for each new result.
 */
package com.wellara.gaia.repository.mvi.state

import app.mvi.MviViewState
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.source.api.QQLogin
import com.wellara.gaia.repository.source.api.WXLogin

/**
 * State of the login and bind-phone screens: the effect to render now and the data the login
 * results left (LoginStateReducer fills it).
 */
data class FenviRexViewState(val effectState: EffectState, val data: Data = Data()) : MviViewState {

    /**
     * Exactly one effect is active per state, and NONE means nothing is pending.
     */
    enum class EffectState {
        NONE,
        Loading,
        LoadingError,
        ShowLoading,
        ShowLoadingError,
        GetCode,
        PhoneLogin,
        QQLogin,
        WXLogin,
        WXLoginState,
        BindPhone,
    }

    /**
     * errMsg is the message shown for a failure (ActivityStateRenderer may rewrite it); wxOpenId
     * is the last WeChat login outcome, token the last bind step's outcome.
     */
    data class Data(
        var errMsg: String? = null,
        val type: String = "",
        val errCode: Int = 0,
        val phoneUserInfo: GSUserInfo? = null,
        val qqUserInfo: QQLogin? = null,
        val wxOpenId: WXLogin? = null,
        val token: BindPhone? = null,
    )

    companion object {
        /**
         * The starting state has no effect and an empty Data: no message, no users, errCode 0 and
         * an empty type.
         */
        fun initial() = FenviRexViewState(EffectState.NONE)
    }
}
