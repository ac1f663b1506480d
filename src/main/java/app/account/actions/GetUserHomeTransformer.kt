/*
 * Maps every GetUserHomeAction through a fresh GetUserHomeMapper via flatMap, so overlapping
 * actions run concurrently and their results interleave; the mapper reaches the repository and
 * schedulers through this transformer's provider.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class GetUserHomeTransformer(val provider: UserActionConnections) : ObservableTransformer<GSUserAction.GetUserHomeAction, UserResult.GetUserHomeResult> {
    override fun apply(actions: Observable<GSUserAction.GetUserHomeAction>): Observable<UserResult.GetUserHomeResult> {
        return actions.flatMap(GetUserHomeMapper(this))
    }
}
