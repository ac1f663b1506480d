/*
 * Maps user-screen MVI intents to repository actions for MviViewModel2. It starts from
 * GSUserViewState.initial() and uses the shared ViewStateReducer.
 */
package app.main.core.user.view

import app.mvi.EmptyIntent
import app.mvi.MviAction
import app.mvi.MviIntent
import app.mvi.MviResult
import app.mvi.MviViewModel2
import app.user.di.GSUserIntent as UserIntent
import app.viewstate.ViewStateReducer
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

class UserMineViewModel : MviViewModel2<GSUserViewState>() {
    override fun createInitialState(): GSUserViewState = GSUserViewState.initial()

    override fun actionFromIntent(intent: MviIntent): MviAction {
        // EmptyIntent maps to GetLocalUserInfoAction, and Load maps to GetUserMineAction.
        // GetOldPhoneCode maps to a code request for its phone, with an empty second argument and
        // the BIND_OLD state. Any other intent throws NotImplementedError.
        return when (intent) {
            is EmptyIntent -> GSUserAction.GetLocalUserInfoAction
            is UserIntent.Load -> GSUserAction.GetUserMineAction
            is UserIntent.GetOldPhoneCode -> GSUserAction.GetCodeAction(intent.phone, "", GSUserAction.GetCodeState.BIND_OLD)
            else -> throw NotImplementedError()
        }
    }

    override fun createReducer(): BiFunction<GSUserViewState, MviResult, GSUserViewState> = reducer

    companion object {

        /**
         * One reducer instance is shared by all instances of this view model.
         */
        private val reducer = ViewStateReducer.instance
    }
}
