/*
 * Maps one get-code action to a stream of results: InFlight first, then Success carrying the
 * repository's data, or Failure carrying its error.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class GetCodeActionMapper(private val transformer: GetCodeTransformer): Function<GSUserAction.GetCodeAction, Observable<UserResult.GetCodeResult>> {
    override fun apply(action: GSUserAction.GetCodeAction): Observable<UserResult.GetCodeResult> {
        // ofType widens Success to the common result type so onErrorReturn can emit Failure, which
        // means a failed call never ends the outer stream. The repository call runs on the io
        // scheduler and its results arrive on main.
        return transformer.userRepository.repository.getCode(action).toObservable()
                .map { data -> UserResult.GetCodeResult.Success(data) }.ofType(UserResult.GetCodeResult::class.java)
                .onErrorReturn { error -> UserResult.GetCodeResult.Failure(error) }
                .subscribeOn(transformer.userRepository.schedulerProvider.ioScheduler())
                .observeOn(transformer.userRepository.schedulerProvider.mainScheduler())
                .startWith(UserResult.GetCodeResult.InFlight)
    }
}
