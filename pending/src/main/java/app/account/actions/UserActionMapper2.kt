package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.f.o_2

/**
 * Maps each BlackListBuddyAction to a stream of BlackListBuddyResult, built from the repository
 * and scheduler provider held by the transformer.
 */
class UserActionMapper2(private val transformer: UserActionTransformer2) : o_2<GSUserAction.BlackListBuddyAction, A<UserResult.BlackListBuddyResult>> {
    override fun apply(action: GSUserAction.BlackListBuddyAction): A<UserResult.BlackListBuddyResult> {

        // The action is passed to ThirdBindSuccessMapper, so each success result is built with the
        // action that produced it.
        val blackListBuddyResult = UserActionConnections.getRepository(transformer.repository)
                .a(action)
                .s()
                .v(ThirdBindSuccessMapper(action))

        // InFlight is supplied here, separate from the success and error mappers;
        // ThirdBindErrorMapper also receives the action.
        return blackListBuddyResult
                .a(UserResult.BlackListBuddyResult::class.java)
                .x(ThirdBindErrorMapper(action))
                .c(UserActionConnections.getSchedulerProvider(transformer.repository).d())
                .a(UserActionConnections.getSchedulerProvider(transformer.repository).a())
                .l(UserResult.BlackListBuddyResult.InFlight)
    }

}
