/*
 * Routes each QQ login action to a QQLoginMapper over this transformer's connections and merges
 * every login's result stream into one output.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal
class QQLoginTransformer(val connections: UserActionConnections) : ObservableTransformer<GSUserAction.LoginByQQAction, GSUserResult.LoginByQQResult> {
    override fun apply(actions: Observable<GSUserAction.LoginByQQAction>): Observable<GSUserResult.LoginByQQResult> {
        // Logins started close together run concurrently.
        return actions.flatMap(QQLoginMapper(this))
    }

}
