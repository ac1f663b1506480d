package app.account.actions

import com.wellara.gaia.repository.middleware.action.GSUserAction
import app.middleware.result.UserResult
import j.b.A

class BindPhoneTransformer<Upstream, Downstream>(

    val user: UserActionConnections

) : j.b.G<GSUserAction.BindPhoneAction, UserResult.BindPhoneResult> {

    /**
     * Each bind-phone action is mapped through BindPhoneActionMapper, which reaches the user
     * connections via this.
     */
    override fun a(actions: A<GSUserAction.BindPhoneAction>):
            A<UserResult.BindPhoneResult> = actions.p(BindPhoneActionMapper<Any?, Any?>(this))

}
