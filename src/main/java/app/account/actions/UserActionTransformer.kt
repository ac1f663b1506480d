/*
 * Flat-maps each add-or-delete-buddy action through a UserActionMapper built on this transformer,
 * which takes its repository and schedulers from the user connections. Overlapping requests run at
 * once.
 */
package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import io.reactivex.Observable

class UserActionTransformer<Upstream, Downstream>(

        val user: UserActionConnections

) : io.reactivex.ObservableTransformer<GSUserAction.AddAndDeleteBuddyAction, UserResult.AddAndDeleteBuddyResult> {

    override fun apply(actions: Observable<GSUserAction.AddAndDeleteBuddyAction>): Observable<UserResult.AddAndDeleteBuddyResult>
            = actions.flatMap(UserActionMapper<Any?, Any?>(this))

}
