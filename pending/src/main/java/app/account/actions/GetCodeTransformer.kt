package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.G

/**
 * Turns each GetCodeAction into its own stream of code results.
 */
internal class GetCodeTransformer(internal val userRepository: UserActionConnections) : G<GSUserAction.GetCodeAction, UserResult.GetCodeResult> {
    override fun a(actions: A<GSUserAction.GetCodeAction>): A<UserResult.GetCodeResult> {
        return actions.p(GetCodeActionMapper(this))
    }
}
