/*
 * Feeds each home-page registration action through a HomePageMapper built over this transformer,
 * which supplies the repository and schedulers through connections.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

internal
class HomePageTransformer(val connections: UserActionConnections) : ObservableTransformer<GSUserAction.RegisterHomePageUpdateAction, GSUserResult.GetUserHomeResult> {
    override fun apply(actions: Observable<GSUserAction.RegisterHomePageUpdateAction>): Observable<GSUserResult.GetUserHomeResult> {
        // flatMap keeps earlier inner streams alive, so repeated actions add parallel
        // subscriptions.
        return actions.flatMap(HomePageMapper(this))
    }

}
