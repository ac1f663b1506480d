/*
 * Subscribes to the repository's wxLoginSubject for each action that registers for WX login state,
 * and relays every WXLogin it emits as a Success result.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import com.wellara.gaia.repository.source.api.WXLogin
import io.reactivex.Observable
import io.reactivex.functions.Function

internal
class WXRegisterStateMapper(val transformer: WXRegisterStateTransformer) : Function<GSUserAction.RegisterLoginByWXStateAction, Observable<GSUserResult.RegisterLoginByWXStateResult>> {
    override fun apply(action: GSUserAction.RegisterLoginByWXStateAction): Observable<GSUserResult.RegisterLoginByWXStateResult> {
        // The stream stays open until wxLoginSubject completes or errors, so one action can yield
        // many Success results, and an error becomes a single Failure that ends this registration.
        // ofType only widens Success to the base result type.
        return transformer.connections.repository.wxLoginSubject
                .map(Function<WXLogin, GSUserResult.RegisterLoginByWXStateResult.Success> { GSUserResult.RegisterLoginByWXStateResult.Success(it) })
                .ofType(GSUserResult.RegisterLoginByWXStateResult::class.java)
                .onErrorReturn(Function<Throwable, GSUserResult.RegisterLoginByWXStateResult> { GSUserResult.RegisterLoginByWXStateResult.Failure(it) })
                .subscribeOn(transformer.connections.schedulerProvider.ioScheduler())
                .observeOn(transformer.connections.schedulerProvider.mainScheduler())
                .startWith(GSUserResult.RegisterLoginByWXStateResult.InFlight)
    }

}
