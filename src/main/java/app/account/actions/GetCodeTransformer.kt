/*
 * Sends each incoming get-code action through GetCodeActionMapper with flatMap. Overlapping
 * requests are neither cancelled nor queued, and their result streams interleave. The mapper
 * reaches the repository and schedulers through userRepository.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal class GetCodeTransformer(internal val userRepository: UserActionConnections) : ObservableTransformer<GSUserAction.GetCodeAction, UserResult.GetCodeResult> {
    override fun apply(actions: Observable<GSUserAction.GetCodeAction>): Observable<UserResult.GetCodeResult> {
        return actions.flatMap(GetCodeActionMapper(this))
    }
}
