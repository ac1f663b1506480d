package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.f.o_2

/**
 * Loads local user info once, maps success and error into results, and starts with InFlight.
 */
internal class UserInfoActionMapper(private val transformer: GetUserInfoTransformer) : o_2<GSUserAction.GetLocalUserInfoAction, A<UserResult.GetUserInfoResult>> {
    override fun apply(action: GSUserAction.GetLocalUserInfoAction): A<UserResult.GetUserInfoResult> {
        // Failures become a Failure value instead of ending the stream; work subscribes on one
        // repository scheduler and is observed on the other.
        return transformer.userRepository.connections().a().s()
                .v { info -> UserResult.GetUserInfoResult.Success(info) }.a(UserResult.GetUserInfoResult::class.java)
                .x { error -> UserResult.GetUserInfoResult.Failure(error) }
                .c(transformer.userRepository.scheduler().d())
                .a(transformer.userRepository.scheduler().a())
                .l(UserResult.GetUserInfoResult.InFlight)
    }
}
