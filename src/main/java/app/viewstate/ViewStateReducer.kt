/*
 * Reduces user-page results into the next GSUserViewState for an MVI stream. Each result from the
 * user-info load or the code request maps to a new effect state, and the failures, plus a
 * user-info success, also update userState. Every branch builds its result with data class copy,
 * so the incoming state object is not changed. Results of any other type return the state as it
 * is.
 */
package app.viewstate

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

class ViewStateReducer<T1, T2, R> : BiFunction<GSUserViewState, MviResult, GSUserViewState> {
    override fun apply(
            viewState: GSUserViewState,
            mviResult: MviResult): GSUserViewState {
        return when (mviResult) {
            is UserResult.GetUserInfoResult -> {
                when (mviResult) {
                    is UserResult.GetUserInfoResult.InFlight -> {
                        // InFlight only sets the effect to Loading, so userState keeps its
                        // previous user info and error message.
                        viewState.copy(GSUserViewState.EffectState.Loading)
                    }
                    is UserResult.GetUserInfoResult.Success -> {
                        // Success sets the effect back to NONE and stores the loaded user info;
                        // any earlier errorMessage stays in userState.
                        viewState.copy(GSUserViewState.EffectState.NONE, viewState.userState.copy(
                                userInfo = mviResult.data))
                    }
                    is UserResult.GetUserInfoResult.Failure -> {
                        // Failure keeps the old user info and records the throwable's message,
                        // which may be null.
                        viewState.copy(GSUserViewState.EffectState.LoadingError, viewState.userState.copy(
                                errorMessage = mviResult.error.message))
                    }
                }
            }
            is UserResult.GetCodeResult -> {
                when (mviResult) {
                    is UserResult.GetCodeResult.InFlight -> {
                        // The code request uses its own ShowLoading and ShowLoadingError effects,
                        // so the UI can tell it apart from the page load.
                        viewState.copy(GSUserViewState.EffectState.ShowLoading)
                    }

                    is UserResult.GetCodeResult.Success -> {
                        // Success only sets the GetCode effect; nothing from the result is copied
                        // into userState.
                        viewState.copy(GSUserViewState.EffectState.GetCode)
                    }
                    is UserResult.GetCodeResult.Failure -> {
                        viewState.copy(GSUserViewState.EffectState.ShowLoadingError, viewState.userState.copy(
                                errorMessage = mviResult.error.message))
                    }
                }
            }
            else -> viewState
        }
    }

    companion object {
        /**
         * One shared instance is enough, since apply keeps no state between calls.
         */
        val instance: ViewStateReducer<GSUserViewState, MviResult, GSUserViewState> = ViewStateReducer()
    }
}
