package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.middleware.result.UserResult
import j.b.A

/**
 * Maps each add-or-delete buddy action to a stream of InFlight, then Success or Failure.
 */
class UserActionMapper<T, R>(private val transformer: UserActionTransformer<*, *>) : j.b.f.o_2<GSUserAction.AddAndDeleteBuddyAction, j.b.A<UserResult.AddAndDeleteBuddyResult>> {
    override fun apply(action: GSUserAction.AddAndDeleteBuddyAction): A<UserResult.AddAndDeleteBuddyResult> {
        // Success and error mappers are built per action so each result carries that action's
        // state.
        return transformer.user.repository.addAndDeleteBuddy(action).s()
            .v(UserActionSuccessMapper<Any?, Any?>(action))
            .a(UserResult.AddAndDeleteBuddyResult::class.java)
            .x(UserActionErrorMapper<Any?, Any?>(action))
            .c(transformer.user.schedulerProvider.newThreadScheduler())
            .a(transformer.user.schedulerProvider.ioScheduler())
            .l(UserResult.AddAndDeleteBuddyResult.InFlight)
    }
}
