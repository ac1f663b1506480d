package app.account.actions

import com.wellara.gaia.repository.middleware.result.GSUserResult as UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import io.reactivex.Observable as A
import io.reactivex.ObservableTransformer as G

/**
 * 将 UserAction 转化为 UserResult
 */
class UserActionTransformer2(internal val repository: UserActionConnections?) : G<GSUserAction.BlackListBuddyAction, UserResult.BlackListBuddyResult> {


    /**
     * Every incoming action goes through a UserActionMapper2 that shares this transformer's
     * nullable repository.
     */
    override fun apply(actions: A<GSUserAction.BlackListBuddyAction>): A<UserResult.BlackListBuddyResult> = actions.flatMap(UserActionMapper2(this))
}
