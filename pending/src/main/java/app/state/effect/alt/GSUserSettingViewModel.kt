package app.state.effect.alt

import app.user.intent.AddAndDeleteBuddyIntent
import app.user.intent.BlackListBuddyIntent
import app.user.intent.GetLocalUserHomeIntent
import app.user.intent.UnBlackListBuddyIntent
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.mvi.MviBaseViewModel
import app.mvi.MviIntent
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

class GSUserSettingViewModel : MviBaseViewModel<GSUserViewState>() {
    companion object {
        /**
         * Same object as reducer() returns, kept for callers outside the class.
         */
        val reducer = UserStateReducer
    }

    override fun reducer(): BiFunction<GSUserViewState, MviResult, GSUserViewState> {
        return UserStateReducer
    }

    /**
     * Maps each intent to a repository action. Blocking and unblocking share one action, with 1
     * for block and 0 for unblock.
     */
    override fun actionFromIntent(intent: MviIntent): GSUserAction = when (intent) {
        is GetLocalUserHomeIntent -> GSUserAction.GetLocalUserHomeAction(uid = intent.uid)
        is AddAndDeleteBuddyIntent -> GSUserAction.AddAndDeleteBuddyAction(intent.uid, "", 0)
        is BlackListBuddyIntent -> GSUserAction.BlackListBuddyAction(uid = intent.uid, action = 1)
        is UnBlackListBuddyIntent -> GSUserAction.BlackListBuddyAction(uid = intent.uid, action = 0)
        else -> throw NotImplementedError()

    }

    override fun reducerDefault(): GSUserViewState {
        return  GSUserViewState.initialState()
    }
}
