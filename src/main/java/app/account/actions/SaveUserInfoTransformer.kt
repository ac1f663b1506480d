/*
 * Maps each save action to its own SaveUserInfoFlow through flatMap. Saves are not serialized, so
 * results of different actions can arrive in any order relative to each other.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class SaveUserInfoTransformer(val connections: UserActionConnections):
    ObservableTransformer<GSUserAction.SaveUserInfoAction, UserResult.SaveUserInfoResult> {
    override fun apply(actions: Observable<GSUserAction.SaveUserInfoAction>): Observable<UserResult.SaveUserInfoResult> {
        return actions.flatMap(SaveUserInfoFlow(this))
    }
}
