/*
 * Holds what the settings screen's update check renders as one immutable value: an EffectState
 * naming the effect to show and an UpdateInfoState with the fetched update info or the failure
 * text. A new value replaces the old one per result.
 */
package com.wellara.gaia.repository.mvi.state

import app.mvi.MviViewState
import com.wellara.gaia.commoncomponent.user.entity.GSUpdateModel

/**
 * State of the settings screen's update check: the effect to render and the last update info
 * (UpdateStateReducer fills it).
 */
data class GSUpdateViewState(
    val effectState: EffectState,
    val updateInfoState: UpdateInfoState = UpdateInfoState(),
) : MviViewState {

    enum class EffectState { NONE, Loading, LoadingError, ShowLoading, ShowLoadingError }

    /** errorMsg is the message of the last failure (ActivityStateRenderer may rewrite it). */
    data class UpdateInfoState(val updateInfo: GSUpdateModel? = null, var errorMsg: String? = null)

    companion object {
        /**
         * The starting state has no effect, no update info and no error message.
         */
        fun initial() = GSUpdateViewState(EffectState.NONE)
    }
}
