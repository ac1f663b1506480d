package app.update.settings

import app.action.model.UpdateAction
import app.mvi.MviAction
import com.wellara.gaia.repository.mvi.MviBaseViewModel
import app.mvi.MviIntent
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUpdateViewState
import io.reactivex.functions.BiFunction

class GSUpdateViewModel : MviBaseViewModel<GSUpdateViewState>() {


    /**
     * Only Refresh is handled; any other intent throws NotImplementedError.
     */
    override fun actionFromIntent(intent: MviIntent): MviAction {
        return when (intent) {
            is UpdateIntents.Refresh -> UpdateAction.GetUpdateInfo
            else -> throw NotImplementedError()
        }
    }

    override fun reducer(): BiFunction<GSUpdateViewState, MviResult, GSUpdateViewState> {
        return REDUCER
    }

    override fun reducerDefault(): GSUpdateViewState {
        // Starting state before the first result reaches the reducer.
        return GSUpdateViewState.initial()
    }

    companion object {
        /**
         * A single stateless reducer object shared by every view model instance.
         */
        val REDUCER: BiFunction<GSUpdateViewState, MviResult, GSUpdateViewState> = UpdateStateReducer
    }
}
