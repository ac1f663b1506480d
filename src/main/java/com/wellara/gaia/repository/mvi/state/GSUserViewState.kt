/*
 * Holds what the user screens render as one immutable value. EffectState names the effect to show,
 * and UserViewData carries the user info, messages and block/friend flags it reads. Each result
 * yields a new state.
 */
package com.wellara.gaia.repository.mvi.state

import app.mvi.MviViewState
import app.user2.UserState

/**
 * State of the user screens: the effect to render and the user data the user results left.
 */
data class GSUserViewState(
    val effectState: EffectState,
    val userState: UserViewData = UserViewData(),
) : MviViewState {

    /**
     * Exactly one effect is active per state; NONE is the idle start.
     */
    enum class EffectState { NONE, Loading, LoadingError, ShowLoading, ShowLoadingError, GetCode, SaveInfo, Black, Buddy }

    /**
     * errorMessage is the message of the last failure (ActivityStateRenderer may rewrite it);
     * message is the text to show after a block or friend change.
     */
    data class UserViewData(
        val userInfo: UserState.Info? = null,
        var errorMessage: String? = null,
        val message: String? = null,
        val isBuddy: Boolean = false,
        val isBlack: Boolean = false,
    )

    companion object {
        /**
         * The starting state has no effect, no user info, and both isBuddy and isBlack false.
         */
        fun initial() = GSUserViewState(EffectState.NONE)
    }
}
