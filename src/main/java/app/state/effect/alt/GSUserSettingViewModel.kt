/*
 * Connects the user settings screen to the MVI base class. Each intent is mapped to a repository
 * action, each result is folded into the view state by UserStateReducer, and the state starts from
 * GSUserViewState.initial().
 */
package app.state.effect.alt

import app.user.di.GSUserIntent
import app.user.di.GSUserIntent.DeleteBuddy as AddAndDeleteBuddyIntent
import app.user.di.GSUserIntent.BlackOnBuddy as BlackListBuddyIntent
import app.user.di.GSUserIntent.BlackOffBuddy as UnBlackListBuddyIntent
import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.mvi.MviViewModel2
import app.mvi.MviIntent
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

class GSUserSettingViewModel : MviViewModel2<GSUserViewState>() {
    companion object {
        /**
         * Same object as createReducer() returns, kept for callers outside the class.
         */
        val reducer = UserStateReducer
    }

    override fun createReducer(): BiFunction<GSUserViewState, MviResult, GSUserViewState> {
        return UserStateReducer
    }

    /**
     * Blocking and unblocking share one action and differ only in state: 1 blocks and 0 unblocks.
     * The delete intent passes an empty string and 0 as its other arguments. Any other intent type
     * throws NotImplementedError.
     */
    override fun actionFromIntent(intent: MviIntent): GSUserAction = when (intent) {
        is GSUserIntent.LoadHomePageIntent -> GSUserAction.GetUserHomeAction(id = intent.id)
        is AddAndDeleteBuddyIntent -> GSUserAction.AddAndDeleteBuddyAction(intent.uid, "", 0)
        is BlackListBuddyIntent -> GSUserAction.BlackListBuddyAction(uid = intent.uid, state = 1)
        is UnBlackListBuddyIntent -> GSUserAction.BlackListBuddyAction(uid = intent.uid, state = 0)
        else -> throw NotImplementedError()

    }

    override fun createInitialState(): GSUserViewState {
        return  GSUserViewState.initial()
    }
}
