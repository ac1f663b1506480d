/*
 * Runs a phone login for each action: the repository's getUserInfo receives the action, and its
 * value is wrapped in Success, preceded by InFlight, with errors turned into Failure.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

class LoginByPhoneMapper(private val transformer: LoginByPhoneTransformer) : Function<GSUserAction.LoginByPhoneAction, Observable<UserResult.LoginByPhoneResult>> {

    override fun apply(action: GSUserAction.LoginByPhoneAction): Observable<UserResult.LoginByPhoneResult> {
        // Fetching happens on the io scheduler and results are observed on the main scheduler;
        // InFlight, added last, is emitted at subscription ahead of the request.
        return transformer.provider.repository
                .getUserInfo(action)
                .toObservable()
                .map {
                    UserResult.LoginByPhoneResult.Success(it)
                }
                .ofType(UserResult.LoginByPhoneResult::class.java)
                .onErrorReturn(UserResult.LoginByPhoneResult::Failure)
                .subscribeOn(transformer.provider.schedulerProvider.ioScheduler())
                .observeOn(transformer.provider.schedulerProvider.mainScheduler())
                .startWith(UserResult.LoginByPhoneResult.InFlight)
    }

}
