/*
 * Turns the Boolean from a blacklist-buddy call into a Success result, paired with the state of
 * the BlackListBuddyAction given at construction, so each result keeps its action's state.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

class ThirdBindSuccessMapper<T, R>(private val action: GSUserAction.BlackListBuddyAction) : io.reactivex.functions.Function<kotlin.Boolean, UserResult.BlackListBuddyResult.Success> {
    override fun apply(t: Boolean): UserResult.BlackListBuddyResult.Success
            = UserResult.BlackListBuddyResult.Success(t, action.state)
}
