/*
 * Routes each action that registers for WX login state to a WXRegisterStateMapper sharing this
 * transformer's connections, and merges all the resulting streams.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal
class WXRegisterStateTransformer(val connections: UserActionConnections) : ObservableTransformer<GSUserAction.RegisterLoginByWXStateAction, GSUserResult.RegisterLoginByWXStateResult> {
    override fun apply(actions: Observable<GSUserAction.RegisterLoginByWXStateAction>): Observable<GSUserResult.RegisterLoginByWXStateResult> {
        // Each action adds a separate subscription to wxLoginSubject, so duplicate actions
        // duplicate each Success.
        return actions.flatMap(WXRegisterStateMapper(this))
    }

}
