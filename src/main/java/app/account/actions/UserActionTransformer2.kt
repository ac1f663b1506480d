/*
 * Expands each blacklist-buddy request through a UserActionMapper2, which is given this
 * transformer so it can reach the repository. flatMap merges the resulting streams.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * 将 UserAction 转化为 UserResult
 */
class UserActionTransformer2(internal val repository: UserActionConnections?) : ObservableTransformer<GSUserAction.BlackListBuddyAction, UserResult.BlackListBuddyResult> {


    override fun apply(actions: Observable<GSUserAction.BlackListBuddyAction>): Observable<UserResult.BlackListBuddyResult> = actions.flatMap(UserActionMapper2(this))
}
