/*
 * Turns a request for the locally cached user home data into a stream of results. It reads the
 * repository and scheduler provider from the transformer that creates it. The cached info is
 * fetched on the IO scheduler and wrapped as Success, and any error becomes Failure.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class HomePageActionMapper(private val transformer: HomePageActionTransformer) : Function<GSUserAction.GetLocalUserHomeAction, Observable<UserResult.GetLocalUserHomeResult>> {

    /**
     * InFlight is always emitted first. onErrorReturn ends the stream with a single Failure item
     * instead of an error. If the transformer holds a null repository, the !! throws here, before
     * any stream is built.
     */
    override fun apply(action: GSUserAction.GetLocalUserHomeAction): Observable<UserResult.GetLocalUserHomeResult> {
        return transformer.repository!!.repository
                .getCachedUserInfo(action)
                .toObservable()
                .map<UserResult.GetLocalUserHomeResult> { pageInfo -> UserResult.GetLocalUserHomeResult.Success(pageInfo) }
                .ofType(UserResult.GetLocalUserHomeResult::class.java)
                .onErrorReturn { t -> UserResult.GetLocalUserHomeResult.Failure(t) }
                .subscribeOn(transformer.repository!!.schedulerProvider.ioScheduler())
                .observeOn(transformer.repository!!.schedulerProvider.mainScheduler())
                .startWith(UserResult.GetLocalUserHomeResult.InFlight)
    }

}
