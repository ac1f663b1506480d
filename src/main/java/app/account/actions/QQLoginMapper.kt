/*
 * Runs a QQ login through the repository for each login action and reports its progress as
 * LoginByQQResult values.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult
import com.wellara.gaia.repository.source.api.QQLogin
import io.reactivex.Observable
import io.reactivex.functions.Function

// Emits InFlight first, then Success with the login data or Failure with the error.
internal
class QQLoginMapper(val transformer: QQLoginTransformer) : Function<GSUserAction.LoginByQQAction, Observable<GSUserResult.LoginByQQResult>> {
    override fun apply(action: GSUserAction.LoginByQQAction): Observable<GSUserResult.LoginByQQResult> {
        // The repository call is converted to an Observable, subscribed on the IO scheduler and
        // observed on the main one. ofType only widens Success to the base type so onErrorReturn
        // can substitute Failure, which ends that login's stream instead of failing the outer one.
        return transformer.connections.repository
                .qqLogin(action).toObservable()
                .map(Function<QQLogin, GSUserResult.LoginByQQResult.Success> { GSUserResult.LoginByQQResult.Success(it) }).ofType(GSUserResult.LoginByQQResult::class.java)
                .onErrorReturn(Function<Throwable, GSUserResult.LoginByQQResult> { GSUserResult.LoginByQQResult.Failure(it) })
                .subscribeOn(transformer.connections.schedulerProvider.ioScheduler())
                .observeOn(transformer.connections.schedulerProvider.mainScheduler())
                .startWith(GSUserResult.LoginByQQResult.InFlight)
    }

}
