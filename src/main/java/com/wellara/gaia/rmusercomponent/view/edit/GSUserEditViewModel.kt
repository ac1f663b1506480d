/*
 * Maps the pages' intents to user actions and folds each result into the view state through
 * EditReducer. Load becomes the local user read. SaveInfo carries its tip and user into the save
 * action, and the save's success brings the tip back as the state's message. The activities read
 * each new state's effect to decide what to draw.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import app.mvi.MviIntent
import app.mvi.MviResult
import app.mvi.MviViewModel2
import app.user.di.GSUserIntent
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

/**
 * View model of the nickname and signature screens: Load reads the logged-in user, SaveInfo saves
 * the edited user (the tip is the text shown once saved).
 */
class GSUserEditViewModel : MviViewModel2<GSUserViewState>() {

    override fun createReducer(): BiFunction<GSUserViewState, MviResult, GSUserViewState> = EditReducer

    /**
     * Only Load and SaveInfo are handled; any other intent throws NotImplementedError.
     */
    override fun actionFromIntent(intent: MviIntent): GSUserAction = when (intent) {
        is GSUserIntent.Load -> GSUserAction.GetLocalUserInfoAction
        is GSUserIntent.SaveInfo -> GSUserAction.SaveUserInfoAction(intent.tip, intent.info)
        else -> throw NotImplementedError()
    }

    override fun createInitialState(): GSUserViewState = GSUserViewState.initial()

    /** The loaded user shows in the field; a save shows loading, then its tip (SaveInfo) or its error. */
    object EditReducer : BiFunction<GSUserViewState, MviResult, GSUserViewState> {
        // Each result sets a new effect and keeps the rest of the state. A load success sets NONE,
        // which the pages redraw from, and any result not listed sets Loading.
        override fun apply(state: GSUserViewState, result: MviResult): GSUserViewState = when (result) {
            is GSUserResult.GetUserInfoResult.Success ->
                state.copy(GSUserViewState.EffectState.NONE, state.userState.copy(userInfo = result.data))
            is GSUserResult.GetUserInfoResult.Failure ->
                state.copy(GSUserViewState.EffectState.LoadingError, state.userState.copy(errorMessage = result.error.message))
            is GSUserResult.SaveUserInfoResult.InFlight -> state.copy(GSUserViewState.EffectState.ShowLoading)
            is GSUserResult.SaveUserInfoResult.Success ->
                state.copy(GSUserViewState.EffectState.SaveInfo, state.userState.copy(message = result.tip))
            is GSUserResult.SaveUserInfoResult.Failure ->
                state.copy(GSUserViewState.EffectState.ShowLoadingError, state.userState.copy(errorMessage = result.error.message))
            else -> state.copy(GSUserViewState.EffectState.Loading)
        }
    }
}
