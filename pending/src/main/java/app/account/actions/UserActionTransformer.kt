package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.middleware.result.UserResult
import j.b.A

class UserActionTransformer<Upstream, Downstream>(

        val user: UserActionConnections

) : j.b.G<GSUserAction.AddAndDeleteBuddyAction, UserResult.AddAndDeleteBuddyResult> {

    /**
     * Each buddy action is mapped through UserActionMapper, reaching the connections via this
     * transformer.
     */
    override fun a(actions: A<GSUserAction.AddAndDeleteBuddyAction>): A<UserResult.AddAndDeleteBuddyResult>
            = actions.p(UserActionMapper<Any?, Any?>(this))

}
