/*
 * Feeds remote user-info actions into a GetUserInfoMapper built around this transformer; flatMap
 * merges the per-action streams, so repeated actions each start their own fetch without cancelling
 * earlier ones.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class GetUserInfoTransformer2(val provider: UserActionConnections) : ObservableTransformer<GSUserAction.GetRemoteUserInfoAction, UserResult.GetUserInfoResult> {
    override fun apply(actions: Observable<GSUserAction.GetRemoteUserInfoAction>): Observable<UserResult.GetUserInfoResult> {
        return actions.flatMap(GetUserInfoMapper(this))
    }
}
