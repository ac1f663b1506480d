/*
 * Turns one bind-phone action into a stream of results. The repository call runs on the io
 * scheduler. Its value becomes Success, an error becomes Failure, and results arrive on the main
 * scheduler after a leading InFlight.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import io.reactivex.Observable

class BindPhoneActionMapper<T, R>(private val transformer: BindPhoneTransformer<*, *>):
    io.reactivex.functions.Function<GSUserAction.BindPhoneAction, io.reactivex.Observable<UserResult.BindPhoneResult>> {

    override fun apply(action: GSUserAction.BindPhoneAction): Observable<UserResult.BindPhoneResult> {
        val ret = transformer.user.repository
            .bindPhone(action)
            .toObservable()
            .map(BindPhoneSuccessWrapper)
            .ofType(UserResult.BindPhoneResult::class.java)
            .onErrorReturn(BindPhoneFailureWrapper)
            .subscribeOn(transformer.user.schedulerProvider.ioScheduler())
            .observeOn(transformer.user.schedulerProvider.mainScheduler())
            .startWith(UserResult.BindPhoneResult.InFlight)
        return ret
    }
}
