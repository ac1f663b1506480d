/*
 * Refreshes user info for each mine action by calling the repository's getUserModel with it,
 * emitting InFlight, then a GetUserInfoResult Success or Failure, the same result type
 * GetUserInfoMapper produces.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class RefreshUserInfoMapper(private val transformer: RefreshUserInfoTransformer) : Function<GSUserAction.GetUserMineAction, Observable<UserResult.GetUserInfoResult>> {

    override fun apply(action: GSUserAction.GetUserMineAction): Observable<UserResult.GetUserInfoResult> {
        // onErrorReturn keeps a failed refresh from terminating the outer flatMap; the repository
        // call is subscribed on the io scheduler and observed on the main scheduler.
        return transformer.provider.repository
                .getUserModel(action)
                .toObservable()
                .map {
                    UserResult.GetUserInfoResult.Success(it)
                }
                .ofType(UserResult.GetUserInfoResult::class.java)
                .onErrorReturn(UserResult.GetUserInfoResult::Failure)
                .subscribeOn(transformer.provider.schedulerProvider.ioScheduler())
                .observeOn(transformer.provider.schedulerProvider.mainScheduler())
                .startWith(UserResult.GetUserInfoResult.InFlight)
    }
}
