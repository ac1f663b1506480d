/*
 * Answers each remote user-info action with InFlight, then Success holding the repository's
 * fetched user info model or Failure on error; the fetch runs on the io scheduler and results
 * arrive on the main one.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class GetUserInfoMapper(private val transformer: GetUserInfoTransformer2) : Function<GSUserAction.GetRemoteUserInfoAction, Observable<UserResult.GetUserInfoResult>> {

    override fun apply(action: GSUserAction.GetRemoteUserInfoAction): Observable<UserResult.GetUserInfoResult> {
        // The action's contents are not read, because fetchUserInfoModel takes no arguments.
        // Errors become a final Failure item so the outer flatMap keeps running.
        return transformer.provider.repository
                .fetchUserInfoModel()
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
