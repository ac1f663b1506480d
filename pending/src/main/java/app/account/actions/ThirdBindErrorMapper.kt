package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.middleware.result.UserResult

/**
 * Builds a black-list Failure keeping the error and the triggering action's state.
 */
class ThirdBindErrorMapper<T, R>(private val action: GSUserAction.BlackListBuddyAction) : j.b.f.o_2<Throwable, UserResult.BlackListBuddyResult> {
    override fun apply(t: Throwable): UserResult.BlackListBuddyResult.Failure
            = UserResult.BlackListBuddyResult.Failure(t, action.getState())
}
