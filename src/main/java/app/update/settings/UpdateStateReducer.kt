/*
 * Folds update-info results into GSUpdateViewState, and results of any other type leave the
 * previous state unchanged.
 */
package app.update.settings

import app.middleware.result.UpdateResult
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import io.reactivex.functions.BiFunction

object UpdateStateReducer : BiFunction<GSUpdateViewState, MviResult, GSUpdateViewState> {
    override fun apply(previousState: GSUpdateViewState, result: MviResult): GSUpdateViewState {
        var state = previousState
        if (result is UpdateResult.GetUpdateInfoResult) {
            // Success sets the effect to NONE and stores the data. Failure sets LoadingError and
            // records the error message. InFlight only switches the effect to Loading and keeps
            // the earlier update info.
            state = when (result) {
                is UpdateResult.GetUpdateInfoResult.Success -> state.copy(
                    GSUpdateViewState.EffectState.NONE,
                    previousState.updateInfoState.copy(result.data)
                )

                is UpdateResult.GetUpdateInfoResult.Failure -> {
                    // errorMsg can be null when the throwable carries no message.
                    state.copy(
                        GSUpdateViewState.EffectState.LoadingError,
                        previousState.updateInfoState.copy(errorMsg = result.error.message)
                    )
                }

                is UpdateResult.GetUpdateInfoResult.InFlight -> {
                    state.copy(GSUpdateViewState.EffectState.Loading)
                }
            }
        }
        return state
    }
}
