package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.f.o_2

/**
 * Fetches a code for the action, maps outcome into results, and emits InFlight first.
 */
internal class GetCodeActionMapper(private val transformer: GetCodeTransformer): o_2<GSUserAction.GetCodeAction, A<UserResult.GetCodeResult>> {
    override fun apply(action: GSUserAction.GetCodeAction): A<UserResult.GetCodeResult> {
        // Errors become a Failure result, so the outer action stream keeps running after a failed
        // request.
        return transformer.userRepository.connections().a(action).s()
                .v { data -> UserResult.GetCodeResult.Success(data) }.a(UserResult.GetCodeResult::class.java)
                .x { error -> UserResult.GetCodeResult.Failure(error) }
                .c(transformer.userRepository.scheduler().d())
                .a(transformer.userRepository.scheduler().a())
                .l(UserResult.GetCodeResult.InFlight)
    }
}
