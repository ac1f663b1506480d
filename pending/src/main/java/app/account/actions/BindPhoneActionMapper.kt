package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.middleware.result.UserResult
import j.b.A

/**
 * Maps each bind-phone action to a stream of InFlight, then Success or Failure.
 */
class BindPhoneActionMapper<T, R>(private val transformer: BindPhoneTransformer<*, *>):
    j.b.f.o_2<GSUserAction.BindPhoneAction, j.b.A<UserResult.BindPhoneResult>> {

    override fun apply(action: GSUserAction.BindPhoneAction): A<UserResult.BindPhoneResult> {
        // Errors become Failure values so the action stream keeps running after a failed bind.
        val ret = transformer.user.repository
            .bindPhone(action)
            .s()
            .v(BindPhoneSuccessWrapper)
            .a(UserResult.BindPhoneResult::class.java)
            .x(BindPhoneFailureWrapper)
            .c(transformer.user.schedulerProvider.newThreadScheduler())
            .a(transformer.user.schedulerProvider.ioScheduler())
            .l(UserResult.BindPhoneResult.InFlight)
        return ret
    }
}
