/*
 * Wraps the Throwable from a failed bind-phone call in a Failure result, so errors travel as
 * ordinary items.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

object BindPhoneFailureWrapper : Function1<Throwable, UserResult.BindPhoneResult.Failure> {
    override fun invoke(p1: Throwable) = UserResult.BindPhoneResult.Failure(p1)

}
