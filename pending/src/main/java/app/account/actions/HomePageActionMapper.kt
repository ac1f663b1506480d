package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.f.o_2

class HomePageActionMapper(private val transformer: HomePageActionTransformer) : o_2<GSUserAction.GetLocalUserHomeAction, A<UserResult.GetLocalUserHomeResult>> {

    /**
     * Results come as Success wrapping the loaded page info, Failure wrapping the throwable, or
     * the InFlight object.
     */
    override fun apply(action: GSUserAction.GetLocalUserHomeAction): A<UserResult.GetLocalUserHomeResult> {
        return UserActionConnections.getRepository(transformer.repository)
                .a(action)
                .s()
                .v<UserResult.GetLocalUserHomeResult> { pageInfo -> UserResult.GetLocalUserHomeResult.Success(pageInfo) }
                .a(UserResult.GetLocalUserHomeResult::class.java)
                .x<UserResult.GetLocalUserHomeResult> { t -> UserResult.GetLocalUserHomeResult.Failure(t) }
                .c(UserActionConnections.getSchedulerProvider(transformer.repository).d())
                .a(UserActionConnections.getSchedulerProvider(transformer.repository).a())
                .l(UserResult.GetLocalUserHomeResult.InFlight)
    }

}
