/*
 * Folds each result from the user settings actions into a new GSUserViewState, derived from the
 * previous one through copy(). A home page load fills in the user info and the buddy and block
 * flags. A block result or a buddy result sets a matching effect and message on success, a loading
 * effect while in flight, or an error effect with the error text on failure. The effect field
 * tells the screen which reaction to show.
 */
package app.state.effect.alt

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import app.mvi.MviResult
import com.wellara.gaia.repository.mvi.state.GSUserViewState
import io.reactivex.functions.BiFunction

object UserStateReducer : BiFunction<GSUserViewState, MviResult, GSUserViewState> {
    override fun apply(previousState: GSUserViewState, result: MviResult): GSUserViewState {
        // Starts as the previous state, so any branch that does not assign it returns that state
        // unchanged.
        var viewState = previousState
        when (result) {

            is UserResult.GetUserHomeResult -> {
                // InFlight and Failure for the home page load leave the state as it was, so no
                // loading or error effect appears for them. Only Success writes the user data and
                // clears the effect.
                when (result) {
                    is UserResult.GetUserHomeResult.InFlight -> {}
                    is UserResult.GetUserHomeResult.Failure -> {}
                    is UserResult.GetUserHomeResult.Success -> {
                        viewState = viewState.copy(
                            effectState = GSUserViewState.EffectState.NONE,
                            userState = viewState.userState.copy(
                                userInfo = result.data.userInfo,
                                isBuddy = result.data.isBuddy,
                                isBlack = result.data.isBlack
                            ),
                        )
                    }
                }


            }
            is UserResult.BlackListBuddyResult -> {
                when (result) {
                    is UserResult.BlackListBuddyResult.Success -> {

                        // State 1 means the user was blocked; any other value counts as unblocked
                        // and picks the second message.
                        val value = if (result.state == 1) {
                            "已加入黑名单"
                        } else {
                            "移出黑名单"
                        }

                        // isBlack is set from the result's state rather than flipped, so applying
                        // the same result twice gives the same state.
                        viewState = viewState.copy(
                            effectState = GSUserViewState.EffectState.Black,
                            userState = viewState.userState.copy(
                                isBlack = result.state == 1,
                                message  = value
                            ),
                        )
                    }
                    is UserResult.BlackListBuddyResult.Failure -> {
                        // Only errorMessage changes, so isBlack keeps its last successful value.
                        viewState = viewState.copy(
                            effectState = GSUserViewState.EffectState.ShowLoadingError,
                            userState = viewState.userState.copy(
                                errorMessage = result.error.message
                            ),
                        )
                    }
                    is UserResult.BlackListBuddyResult.InFlight -> {
                        // The single positional argument fills the first constructor parameter,
                        // which is the effect here; userState is left as it was.
                        viewState = viewState.copy(GSUserViewState.EffectState.ShowLoading)
                    }
                }
            }
            is UserResult.AddAndDeleteBuddyResult -> {
                when (result) {
                    is UserResult.AddAndDeleteBuddyResult.Success -> {

                        // isBuddy follows the result's state, where 1 means the user is still a
                        // buddy. The message text is the same for every success.
                        viewState = viewState.copy(
                            effectState = GSUserViewState.EffectState.Buddy,
                            userState = viewState.userState.copy(
                                isBuddy = result.state == 1,
                                message = "已删除该好友",
                            ),
                        )
                    }
                    is UserResult.AddAndDeleteBuddyResult.Failure -> {

                        // Only errorMessage changes, so isBuddy keeps its last successful value.
                        viewState = viewState.copy(
                            effectState = GSUserViewState.EffectState.ShowLoadingError,
                            userState = viewState.userState.copy(
                                errorMessage = result.error.message
                            ),
                        )
                    }
                    is UserResult.AddAndDeleteBuddyResult.InFlight -> {
                        viewState = viewState.copy(GSUserViewState.EffectState.ShowLoading)
                    }
                }
            }

            else -> {
                // Only the effect is reset (to NONE), so a stale effect does not fire again.
                viewState = viewState.copy(effectState = GSUserViewState.EffectState.NONE)
            }
        }

        return viewState
    }
}
