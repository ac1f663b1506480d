package app.account.actions

import app.middleware.result.UserResult
import com.wellara.gaia.repository.middleware.action.GSUserAction
import j.b.A
import j.b.G

/**
 * 将 UserAction 转化为 UserResult
 */
class UserActionTransformer2(internal val repository: UserActionConnections?) : G<GSUserAction.BlackListBuddyAction, UserResult.BlackListBuddyResult> {


    /**
     * Every incoming action goes through a UserActionMapper2 that shares this transformer's
     * nullable repository.
     */
    override fun a(actions: A<GSUserAction.BlackListBuddyAction>): A<UserResult.BlackListBuddyResult> = actions.p(UserActionMapper2(this))
}
