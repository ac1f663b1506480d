/*
 * Turns an error from an add-or-delete-buddy call into a Failure result that also carries the
 * state of the action it was created for.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

class UserActionErrorMapper<T, R>(private val action: GSUserAction.AddAndDeleteBuddyAction) : io.reactivex.functions.Function<Throwable, UserResult.AddAndDeleteBuddyResult> {
    override fun apply(t: Throwable): UserResult.AddAndDeleteBuddyResult.Failure
            = UserResult.AddAndDeleteBuddyResult.Failure(t, action.state)
}
