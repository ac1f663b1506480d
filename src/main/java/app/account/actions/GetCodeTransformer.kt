package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable as A
import io.reactivex.ObservableTransformer as G

/**
 * Turns each GetCodeAction into its own stream of code results.
 */
internal class GetCodeTransformer(internal val userRepository: UserActionConnections) : G<GSUserAction.GetCodeAction, UserResult.GetCodeResult> {
    override fun apply(actions: A<GSUserAction.GetCodeAction>): A<UserResult.GetCodeResult> {
        return actions.flatMap(GetCodeActionMapper(this))
    }
}
