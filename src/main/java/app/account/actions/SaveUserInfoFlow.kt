/*
 * Turns one save action into a result stream for the flatMap in SaveUserInfoTransformer, using the
 * repository and scheduler provider held by UserActionConnections.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

// Runs the save request and emits InFlight first, then Success or Failure.
class SaveUserInfoFlow(private val transformer: SaveUserInfoTransformer):
    Function<GSUserAction.SaveUserInfoAction, Observable<UserResult.SaveUserInfoResult>> {
    override fun apply(action: GSUserAction.SaveUserInfoAction): Observable<UserResult.SaveUserInfoResult> {
        // The output of BooleanActionMapper must be a SaveUserInfoResult. Because cast sits before
        // onErrorReturn, a type mismatch or repository error becomes Failure. Work runs on the IO
        // scheduler and results arrive on the main scheduler.
        return transformer.connections.repository.saveUserInfo(action)
            .toObservable()
            .map(BooleanActionMapper(action))
            .cast(UserResult.SaveUserInfoResult::class.java)
            .onErrorReturn { error -> UserResult.SaveUserInfoResult.Failure(error) }
            .subscribeOn(transformer.connections.schedulerProvider.ioScheduler())
            .observeOn(transformer.connections.schedulerProvider.mainScheduler())
            .startWith(UserResult.SaveUserInfoResult.InFlight)
    }
}
