/*
 * Connects the update screen to the MVI base view model: a Refresh intent becomes the
 * GetUpdateInfo action, UpdateStateReducer folds results into GSUpdateViewState, and the state
 * starts from GSUpdateViewState.initial().
 */
package app.update.settings

import app.action.model.UpdateAction
import app.mvi.MviAction
import app.mvi.MviViewModel2 as MviBaseViewModel
import app.mvi.MviIntent
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import io.reactivex.functions.BiFunction

class GSUpdateViewModel : MviBaseViewModel<GSUpdateViewState>() {


    override fun actionFromIntent(intent: MviIntent): MviAction {
        // Any intent other than Refresh throws NotImplementedError, so each new intent must be
        // mapped here.
        return when (intent) {
            is GSUpdateIntent.Refresh -> UpdateAction.GetUpdateInfo
            else -> throw NotImplementedError()
        }
    }

    override fun createReducer(): BiFunction<GSUpdateViewState, MviResult, GSUpdateViewState> {
        return REDUCER
    }

    override fun createInitialState(): GSUpdateViewState {
        return GSUpdateViewState.initial()
    }

    companion object {
        val REDUCER: BiFunction<GSUpdateViewState, MviResult, GSUpdateViewState> = UpdateStateReducer
    }
}
