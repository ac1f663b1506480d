/*
 * Turns each home-page action into InFlight, then Success with the repository's home page or
 * Failure on error, running the fetch on the io scheduler and delivering results on the main one.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class GetUserHomeMapper(private val transformer: GetUserHomeTransformer) : Function<GSUserAction.GetUserHomeAction, Observable<UserResult.GetUserHomeResult>> {

    override fun apply(action: GSUserAction.GetUserHomeAction): Observable<UserResult.GetUserHomeResult> {
        // Errors become Failure items, so this inner stream completes instead of erroring the
        // flatMap in GetUserHomeTransformer; startWith is outermost, so InFlight is emitted before
        // the fetch starts.
        return transformer.provider.repository
                .getHomePage(action)
                .toObservable()
                .map {
                    UserResult.GetUserHomeResult.Success(it)
                }
                .ofType(UserResult.GetUserHomeResult::class.java)
                .onErrorReturn { UserResult.GetUserHomeResult.Failure(it) }
                .subscribeOn(transformer.provider.schedulerProvider.ioScheduler())
                .observeOn(transformer.provider.schedulerProvider.mainScheduler())
                .startWith(UserResult.GetUserHomeResult.InFlight)
    }
}
