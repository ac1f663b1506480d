/*
 * Turns the Boolean from an add-or-delete-buddy call into a Success result, paired with the state
 * of the action given at construction.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

class UserActionSuccessMapper<T, R>(private val action: GSUserAction.AddAndDeleteBuddyAction) : io.reactivex.functions.Function<kotlin.Boolean, UserResult.AddAndDeleteBuddyResult.Success> {
    override fun apply(t: Boolean): UserResult.AddAndDeleteBuddyResult.Success
            = UserResult.AddAndDeleteBuddyResult.Success(t, action.state)
}
