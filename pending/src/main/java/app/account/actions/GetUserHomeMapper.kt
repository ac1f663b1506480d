package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps one home request to InFlight, then Success or Failure, all typed as GetUserHomeResult.
 */
class GetUserHomeMapper(private val transformer: GetUserHomeTransformer) : Function<GSUserAction.GetUserHomeAction, Observable<UserResult.GetUserHomeResult>> {

    override fun apply(action: GSUserAction.GetUserHomeAction): Observable<UserResult.GetUserHomeResult> {
        // The action is passed to getUserHome; ofType widens Success to the base type so
        // onErrorReturn can emit Failure, and subscribeOn moves the call to io.
        return UserActionConnections.getRepository(transformer.provider)
                .getUserHome(action)
                .toObservable()
                .map {
                    UserResult.GetUserHomeResult.Success(it)
                }
                .ofType(UserResult.GetUserHomeResult::class.java)
                .onErrorReturn { UserResult.GetUserHomeResult.Failure(it) }
                .subscribeOn(UserActionConnections.getSchedulerProvider(transformer.provider).io())
                .observeOn(UserActionConnections.getSchedulerProvider(transformer.provider).ui())
                .startWith(UserResult.GetUserHomeResult.InFlight)
    }
}
