package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable as A
import io.reactivex.ObservableTransformer as G

/**
 * Turns each GetLocalUserInfoAction into its own stream of user info results.
 */
internal class GetUserInfoTransformer(internal val userRepository: UserActionConnections) : G<GSUserAction.GetLocalUserInfoAction, UserResult.GetUserInfoResult> {
    override fun apply(actions: A<GSUserAction.GetLocalUserInfoAction>): A<UserResult.GetUserInfoResult> {
        return actions.flatMap(UserInfoActionMapper(this))
    }
}
