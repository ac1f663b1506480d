/*
 * Runs a WX login through the repository for each action and reports progress as LoginByWXResult
 * values that carry the Boolean outcome.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import io.reactivex.Observable
import io.reactivex.functions.Function

// Emits InFlight first, then Success with the login flag or Failure with the error.
internal
class WXLoginMapper(val transformer: WXLoginTransformer) : Function<GSUserAction.LoginByWXAction, Observable<GSUserResult.LoginByWXResult>> {
    override fun apply(action: GSUserAction.LoginByWXAction): Observable<GSUserResult.LoginByWXResult> {
        // This follows the same shape as the QQ path: the repository work is subscribed on the IO
        // scheduler and observed on the main one. InFlight from startWith is emitted at
        // subscription, ahead of both, and an error becomes Failure and ends only this login's
        // stream.
        return transformer.connections.repository
                .loginByWX(action).toObservable()
                .map(Function<Boolean, GSUserResult.LoginByWXResult.Success> { GSUserResult.LoginByWXResult.Success(it) }).ofType(GSUserResult.LoginByWXResult::class.java)
                .onErrorReturn(Function<Throwable, GSUserResult.LoginByWXResult> { GSUserResult.LoginByWXResult.Failure(it) })
                .subscribeOn(transformer.connections.schedulerProvider.ioScheduler())
                .observeOn(transformer.connections.schedulerProvider.mainScheduler())
                .startWith(GSUserResult.LoginByWXResult.InFlight)

    }

}
