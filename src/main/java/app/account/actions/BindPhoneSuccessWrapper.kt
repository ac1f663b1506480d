/*
 * Wraps the BindPhone value returned by the repository in a Success result; BindPhoneActionMapper
 * uses it as its map step.
 */
package app.account.actions

import com.wellara.gaia.repository.source.api.BindPhone
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult

object BindPhoneSuccessWrapper:Function1<BindPhone, UserResult.BindPhoneResult.Success>{
    override fun invoke(p1: BindPhone): UserResult.BindPhoneResult.Success
            = UserResult.BindPhoneResult.Success(p1)
}
