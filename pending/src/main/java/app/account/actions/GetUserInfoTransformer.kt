package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.G

/**
 * Turns each GetLocalUserInfoAction into its own stream of user info results.
 */
internal class GetUserInfoTransformer(internal val userRepository: UserActionConnections) : G<GSUserAction.GetLocalUserInfoAction, UserResult.GetUserInfoResult> {
    override fun a(actions: A<GSUserAction.GetLocalUserInfoAction>): A<UserResult.GetUserInfoResult> {
        return actions.p(UserInfoActionMapper(this))
    }
}
