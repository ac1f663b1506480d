package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps one phone login to InFlight, then Success or Failure, all typed as LoginByPhoneResult.
 */
class LoginByPhoneMapper(private val transformer: LoginByPhoneTransformer) : Function<GSUserAction.LoginByPhoneAction, Observable<UserResult.LoginByPhoneResult>> {

    override fun apply(action: GSUserAction.LoginByPhoneAction): Observable<UserResult.LoginByPhoneResult> {
        // An error in loginByPhone becomes Failure, so the outer stream keeps going; the call runs
        // on io and results are observed on ui.
        return UserActionConnections.getRepository(transformer.provider)
                .loginByPhone(action)
                .toObservable()
                .map {
                    UserResult.LoginByPhoneResult.Success(it)
                }
                .ofType(UserResult.LoginByPhoneResult::class.java)
                .onErrorReturn(UserResult.LoginByPhoneResult::Failure)
                .subscribeOn(UserActionConnections.getSchedulerProvider(transformer.provider).io())
                .observeOn(UserActionConnections.getSchedulerProvider(transformer.provider).ui())
                .startWith(UserResult.LoginByPhoneResult.InFlight)
    }

}
