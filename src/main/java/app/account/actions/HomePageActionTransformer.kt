/*
 * Hands each home-page request to a HomePageActionMapper that reads this transformer's repository.
 * flatMap merges the per-request streams, so results of overlapping requests can interleave.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class HomePageActionTransformer constructor(internal val repository: UserActionConnections?) : ObservableTransformer<GSUserAction.GetLocalUserHomeAction, UserResult.GetLocalUserHomeResult> {

    override fun apply(actions: Observable<GSUserAction.GetLocalUserHomeAction>): Observable<UserResult.GetLocalUserHomeResult> {
        return actions.flatMap(HomePageActionMapper(this))
    }

}
