/*
 * Maps one local-user-info action to a stream of results: InFlight first, then Success with the
 * info read from the repository, or Failure with its error.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class UserInfoActionMapper(private val transformer: GetUserInfoTransformer) : Function<GSUserAction.GetLocalUserInfoAction, Observable<UserResult.GetUserInfoResult>> {
    override fun apply(action: GSUserAction.GetLocalUserInfoAction): Observable<UserResult.GetUserInfoResult> {
        // The action carries nothing used here, so each action triggers a fresh getLocalInfo read.
        // ofType widens Success so onErrorReturn can emit Failure, keeping errors as values. The
        // read runs on io and its result arrives on main.
        return transformer.userRepository.repository.getLocalInfo().toObservable()
                .map { info -> UserResult.GetUserInfoResult.Success(info) }.ofType(UserResult.GetUserInfoResult::class.java)
                .onErrorReturn { error -> UserResult.GetUserInfoResult.Failure(error) }
                .subscribeOn(transformer.userRepository.schedulerProvider.ioScheduler())
                .observeOn(transformer.userRepository.schedulerProvider.mainScheduler())
                .startWith(UserResult.GetUserInfoResult.InFlight)
    }
}
