/*
 * Connects login actions to LoginByPhoneMapper through flatMap, sharing this transformer's
 * provider; because flatMap does not cancel, a second login action while one is pending produces a
 * second, interleaved result sequence.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class LoginByPhoneTransformer(val provider: UserActionConnections) : ObservableTransformer<GSUserAction.LoginByPhoneAction, UserResult.LoginByPhoneResult> {
    override fun apply(actions: Observable<GSUserAction.LoginByPhoneAction>): Observable<UserResult.LoginByPhoneResult> {
        return actions.flatMap(LoginByPhoneMapper(this))
    }
}
