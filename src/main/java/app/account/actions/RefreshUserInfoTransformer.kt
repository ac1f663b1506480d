/*
 * Turns a stream of mine actions into GetUserInfoResult items by flatMapping each through a new
 * RefreshUserInfoMapper, which reads the repository and schedulers from this transformer's
 * provider.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class RefreshUserInfoTransformer(val provider: UserActionConnections) : ObservableTransformer<GSUserAction.GetUserMineAction, UserResult.GetUserInfoResult> {

    override fun apply(actions: Observable<GSUserAction.GetUserMineAction>): Observable<UserResult.GetUserInfoResult> {
        return actions.flatMap(RefreshUserInfoMapper(this))
    }
}
