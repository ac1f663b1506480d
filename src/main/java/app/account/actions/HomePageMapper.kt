/*
 * Converts a request to register for home page updates into a stream of home-page results from the
 * repository, with any error turned into a Failure result.
 */
package app.account.actions

import app.user2.UserState as GSUser
import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.functions.Function

// Observes home page updates; results are delivered on the main scheduler.
internal
class HomePageMapper(val transformer: HomePageTransformer) : Function<GSUserAction.RegisterHomePageUpdateAction, Observable<GSUserResult.GetUserHomeResult>> {
    /**
     * Each call subscribes anew to observeUserInfo, and ofType only widens Success to the base
     * type so onErrorReturn can emit Failure and end the stream. There is no subscribeOn, and
     * startWith comes after observeOn, so InFlight is emitted at subscription on the caller's
     * thread.
     */
    override fun apply(action: GSUserAction.RegisterHomePageUpdateAction): Observable<GSUserResult.GetUserHomeResult> {
        return this.transformer.connections.repository
                .observeUserInfo()
                .map(Function<GSUser.HomePageInfo, GSUserResult.GetUserHomeResult.Success> { GSUserResult.GetUserHomeResult.Success(it) }).ofType(GSUserResult.GetUserHomeResult::class.java)
                .onErrorReturn(Function<Throwable, GSUserResult.GetUserHomeResult> { GSUserResult.GetUserHomeResult.Failure(it) })
                .observeOn(this.transformer.connections.schedulerProvider.mainScheduler())
                .startWith(GSUserResult.GetUserHomeResult.InFlight)
    }
}
