/*
 * Turns an error into a BlackListBuddyResult Failure that carries the throwable together with the
 * state of the BlackListBuddyAction it was built with.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

class ThirdBindErrorMapper<T, R>(private val action: GSUserAction.BlackListBuddyAction) : io.reactivex.functions.Function<Throwable, UserResult.BlackListBuddyResult> {
    override fun apply(t: Throwable): UserResult.BlackListBuddyResult.Failure
            = UserResult.BlackListBuddyResult.Failure(t, action.state)
}
