package app.account.actions

import com.wellara.gaia.repository.source.api.BindPhone
import app.middleware.result.UserResult

/**
 * Wraps the bind-phone response into the Success result.
 */
object BindPhoneSuccessWrapper:Function1<BindPhone, UserResult.BindPhoneResult.Success>{
    override fun invoke(p1: BindPhone): UserResult.BindPhoneResult.Success
            = UserResult.BindPhoneResult.Success(p1)
}
