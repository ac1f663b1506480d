/*
 * Routes each WX login action to a WXLoginMapper over this transformer's connections and merges
 * the per-login result streams into one output stream.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal
class WXLoginTransformer(val connections: UserActionConnections) : ObservableTransformer<GSUserAction.LoginByWXAction, GSUserResult.LoginByWXResult> {
    override fun apply(actions: Observable<GSUserAction.LoginByWXAction>): Observable<GSUserResult.LoginByWXResult> {
        return actions.flatMap(WXLoginMapper(this))
    }

}
